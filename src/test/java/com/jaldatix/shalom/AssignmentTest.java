/*
 * Drives the Assignment screen, whose rows show an assignment's subject, text, last date,
 * attachment control and upload button, for the student and for a parent's chosen child. open
 * waits for the first laid-out row, and row finds a row by one of its exact texts among the
 * RecyclerView's attached children only, which the tall h2000dp screen gives room for. Uploads are
 * checked through the content resolver and the server's uploads map, attachments through the
 * started activity or the DownloadManager queue. The last two tests work on the adapter directly:
 * its filter, and one view holder bound to several models in turn.
 */
package com.jaldatix.shalom;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jaldatix.shalom.adapter.AssignmentAdapter;
import com.jaldatix.shalom.model.AssignmentModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Assignment: list, subject filter, upload, view and download. */
@Config(qualifiers = "h2000dp")
public class AssignmentTest extends AppTestBase {

    private static AssignmentActivity open(MainActivity main) {
        AssignmentActivity screen = openTile(main, "Assignment");
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Returns as soon as any row is laid out; counts are read from the adapter's getItemCount,
        // which also covers rows not laid out.
        waitFor(() -> list.getChildCount() > 0);
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.mRecyclerView);
    }

    /** The shown row whose texts contain the text. */
    private static View row(Activity screen, String text) {
        RecyclerView list = list(screen);
        // The first row holding the text wins, and contains compares whole strings, so "Science"
        // matches a subject line but not a longer text that includes the word.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void studentSeesTheClassAssignmentsWithTheirAttachments() {
        AssignmentActivity screen = open(loginStudent());
        assertEquals(4, list(screen).getAdapter().getItemCount());
        // No attachment text shows in this row, because an image attachment is shown by ivImage
        // while ivAttachment is gone.
        assertEquals(Arrays.asList("Mathematics", "Solve the fractions on the sheet", "Last Date : 2024-03-05", "Upload"),
                texts(row(screen, "Solve the fractions on the sheet")));
        assertEquals(View.VISIBLE, row(screen, "Mathematics").findViewById(R.id.ivImage).getVisibility());
        assertTrue(texts(row(screen, "Science")).contains("View Pdf"));
        assertTrue(texts(row(screen, "Learn the tables of 12 and 13")).contains("No file attached"));
        assertTrue(texts(row(screen, "English")).contains("Download"));
    }

    @Test
    public void parentSeesTheChosenChildsAssignments() {
        AssignmentActivity screen = open(loginParent(1));
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Drawing", "Draw your house", "Last Date : 2024-03-06", "No file attached", "Upload"),
                texts(list(screen).getChildAt(0)));
    }

    @Test
    public void pickingASubjectInTheSheetLeavesItsAssignments() {
        AssignmentActivity screen = open(loginStudent());
        shadowOf(screen).clickMenuItem(R.id.action_filter);
        DialogFragment sheet = waitFor(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SubjectFilterDialogFragment"));
        // The sheet's view is null until the fragment creates it, so the wait keeps idling until
        // it exists.
        RecyclerView subjects = waitFor(() -> sheet.getView() == null ? null : sheet.getView().findViewById(R.id.mRecyclerView));
        waitFor(() -> subjects.getChildCount() == 3);
        // Filter is the sheet's heading; the three subjects follow, each listed once though
        // Mathematics has two assignments.
        assertEquals(Arrays.asList("Filter", "Mathematics", "Science", "English"), texts(sheet.getView()));
        // The first subject row is Mathematics, which leaves its two assignments in the list.
        tap(subjects, subjects.getChildAt(0));
        waitFor(() -> list(screen).getAdapter().getItemCount() == 2);
        assertTrue(texts(list(screen)).containsAll(Arrays.asList("Solve the fractions on the sheet", "Learn the tables of 12 and 13")));
        assertFalse(texts(list(screen)).contains("Science"));
    }

    @Test
    public void uploadSendsThePickedFileForThatAssignmentAndCancelSendsNothing() {
        AssignmentActivity screen = open(loginStudent());
        Uri picked = Uri.parse("content://docs/answer.txt");
        byte[] bytes = "my answers".getBytes();
        // The shadow content resolver returns these bytes for that uri, so the app reads it as it
        // would a document the user picked.
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(bytes));

        row(screen, "Science").findViewById(R.id.ivUpload).performClick();
        // The upload button starts a GET_CONTENT picker for a result, and receiveResult hands back
        // the uri as if the user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> "Homework uploaded: answer.txt".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the upload under a path ending in the picked file's name, which the
        // toast also shows.
        assertArrayEquals(bytes, server.uploads.get("homework/101/2/answer.txt"));

        row(screen, "English").findViewById(R.id.ivUpload).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled pick comes back with no data intent; the single stored upload below shows
        // nothing was sent for it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertEquals(1, server.uploads.size());
    }

    @Test
    public void imageOpensTheViewerPdfOpensThePdfViewerAndDownloadQueuesTheFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AssignmentActivity screen = open(loginStudent());
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);

        row(screen, "Mathematics").findViewById(R.id.ivImage).performClick();
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // Only the end of the address is compared, so the server's host and port do not matter.
        assertTrue(image.getStringExtra("com.carimov.app.utility.OBJECT").endsWith("/shalom/uploads/assignment/fractions.png"));

        row(screen, "Science").findViewById(R.id.ivAttachment).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertTrue(pdf.getStringExtra("url").endsWith("/shalom/uploads/assignment/plants.pdf"));

        row(screen, "English").findViewById(R.id.ivAttachment).performClick();
        List<String> queued = new ArrayList<>();
        // The queue holds the PDF as well as the English file, so the View Pdf click also enqueued
        // a download; the regex strips everything up to the uploads folder and the sort removes
        // any dependence on queue order.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        while (cursor.moveToNext()) {
            queued.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)).replaceAll(".*/shalom/uploads/", ""));
        }
        Collections.sort(queued);
        assertEquals(Arrays.asList("assignment/plants.pdf", "assignment/words.txt"), queued);
    }

    @Test
    public void subjectFilterMatchesWholeNamesIgnoringCaseAndEmptyShowsAll() {
        AssignmentActivity screen = open(loginStudent());
        AssignmentAdapter adapter = (AssignmentAdapter) list(screen).getAdapter();
        // Filtering runs off the main thread and publishes later, hence each waitFor;
        // "mathematics" matches both Mathematics rows, "Math" none, and the empty string restores
        // all four.
        adapter.getFilter().filter("mathematics");
        waitFor(() -> adapter.getItemCount() == 2);
        adapter.getFilter().filter("Math");
        waitFor(() -> adapter.getItemCount() == 0);
        adapter.getFilter().filter("");
        waitFor(() -> adapter.getItemCount() == 4);
    }

    @Test
    public void attachmentTypeIsTheExtensionInAnyCaseAndAReusedRowTakesItsType() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AssignmentActivity screen = open(loginStudent());
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only doc_file is set: an upper-case image extension, the no-file text, a mixed-case pdf
        // and another extension.
        List<AssignmentModel> models = Arrays.asList(new Gson().fromJson("[{doc_file: 'http://h/a/B.JPG'},"
                + "{doc_file: 'no file attached'}, {doc_file: 'http://h/a/c.Pdf'}, {doc_file: 'http://h/a/d.docx'}]", AssignmentModel[].class));
        AssignmentAdapter adapter = new AssignmentAdapter(screen, models, null, null);
        // One holder is bound to each position in turn, so each bind must undo what the one before
        // it changed.
        AssignmentAdapter.MyViewHolder holder = adapter.onCreateViewHolder(list(screen), 0);

        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.ivImage.getVisibility());
        assertEquals(View.GONE, holder.ivAttachment.getVisibility());

        adapter.onBindViewHolder(holder, 1);
        assertEquals("No file attached", holder.ivAttachment.getText().toString());
        // The no-file row shows the label on a disabled control, so a click there does nothing.
        assertFalse(holder.ivAttachment.isEnabled());

        adapter.onBindViewHolder(holder, 2);
        assertEquals("View Pdf", holder.ivAttachment.getText().toString());
        assertTrue(holder.ivAttachment.isEnabled());
        holder.ivAttachment.performClick();
        assertEquals(PDFViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        adapter.onBindViewHolder(holder, 3);
        assertEquals("Download", holder.ivAttachment.getText().toString());
        holder.ivAttachment.performClick();
        // Two requests: one from the pdf click above and one from this docx click, which starts no
        // activity, as the null next shows.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
