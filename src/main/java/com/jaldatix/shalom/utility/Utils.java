package com.jaldatix.shalom.utility;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaldatix.shalom.model.CourseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Small helpers shared by the screens: date display, bottom sheets, messages and the course and
 * e-learning subject/chapter lists.
 */
public class Utils {

    /**
     * Formats a server date "yyyy-MM-dd" (a trailing time, as in "yyyy-MM-dd HH:mm:ss", is
     * ignored) for display, e.g. "2024-03-05" gives "05 Mar 2024". A value that does not parse
     * is returned unchanged.
     */
    public static String getTimeStamp(String date) {
        SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd");
        // Strict parsing rejects dates such as "2024-02-30" instead of rolling them over. parse
        // reads only the leading date, so a time after it is ignored.
        input.setLenient(false);
        try {
            // The month name follows the device's default locale.
            return new SimpleDateFormat("dd MMM yyyy").format(input.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Opens a BottomSheetDialog fully expanded instead of at its peek height.
     */
    public static void expandedBottomSheet(Dialog dialog) {
        ((BottomSheetDialog) dialog).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Tells the user that a download was queued. The callers enqueue the file with DownloadManager
     * themselves before calling this; folder names where the file goes.
     */
    public static void openDialogForDownloads(Context context, String folder, String fileName) {
        new AlertDialog.Builder(context)
                .setTitle(folder)
                .setMessage("Downloading " + fileName)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * One course (or e-learning item) per subject, in list order (the first of each subject is
     * kept).
     */
    public static <T extends CourseModel> ArrayList<T> removeCourseDuplicates(ArrayList<T> list) {
        ArrayList<T> unique = new ArrayList<>();
        HashSet<String> subjects = new HashSet<>();
        for (T model : list) {
            // add is false for a subject already seen, so later duplicates drop. A null subject is
            // kept once, like any other value.
            if (subjects.add(model.getSubject())) {
                unique.add(model);
            }
        }
        return unique;
    }

    /**
     * One course (or e-learning item) per chapter of the given subject, in list order.
     */
    public static <T extends CourseModel> ArrayList<T> getChapterBySubjectCourse(String subject, ArrayList<T> list) {
        ArrayList<T> chapters = new ArrayList<>();
        HashSet<String> names = new HashSet<>();
        for (T model : list) {
            // equals is called on the given subject, so it must not be null. A model with a null
            // subject never matches.
            if (subject.equals(model.getSubject()) && names.add(model.getChapter())) {
                chapters.add(model);
            }
        }
        return chapters;
    }
}
