/*
 * Tests the Courses list and the screens its rows open. The tall screen lets the RecyclerView lay
 * out all four rows as children, which getChildAt needs. pick() opens a filter sheet from the
 * menu, waits for its list and taps one row. The tests narrow the list with search, then the
 * subject sheet, then the chapter sheet. Tapping a row's image or download view then reaches
 * ImageActivity, PDFViewActivity, the video screen or the download manager. rows() and baseUrl()
 * come from MediaTest.
 */
package com.jaldatix.shalom;

import static com.jaldatix.shalom.MediaTest.baseUrl;
import static com.jaldatix.shalom.MediaTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Courses and the viewers its rows open: ImageActivity, PDFViewActivity, YoutubeActivity. */
@Config(qualifiers = "w400dp-h1400dp")
public class ViewersTest extends AppTestBase {

    /** Opens the sheet of that menu item and taps its row at that position. */
    static void pick(CoursesActivity courses, int menuItem, String tag, int position) {
        shadowOf(courses).clickMenuItem(menuItem);
        // The sheet and its view appear only after the menu click's transaction runs, so each is
        // awaited in turn.
        DialogFragment sheet = waitFor(() -> (DialogFragment) courses.getSupportFragmentManager().findFragmentByTag(tag));
        // The lambda returns null while the sheet has no view, so the wait keeps polling instead
        // of throwing.
        RecyclerView list = waitFor(() -> sheet.getView() == null ? null : sheet.getView().findViewById(R.id.mRecyclerView));
        // A row must be laid out as a child before it can be tapped; position counts from 0.
        waitFor(() -> list.getChildCount() > position);
        tap(list, list.getChildAt(position));
    }

    @Test
    public void searchAndTheSubjectThenChapterSheetsNarrowTheCourses() {
        CoursesActivity courses = openTile(loginStudent(), "Courses");
        rows(courses, 4);
        Toolbar toolbar = courses.findViewById(R.id.toolbar);
        // The search item exists only once the toolbar menu is inflated, so the item is awaited
        // before its action view is taken.
        SearchView search = (SearchView) waitFor(() -> toolbar.getMenu().findItem(R.id.action_search)).getActionView();
        // An upper-case query still finds the chapter about light travelling, so the search
        // ignores case. false means the query is typed but not submitted.
        search.setQuery("TRAVELS", false);
        assertTrue(texts(rows(courses, 1)).contains("Chapter : Light How light travels"));
        // Clearing the query brings back all four rows before the sheets are used.
        search.setQuery("", false);
        rows(courses, 4);

        // Subject row 0 narrows the list to the two Maths courses.
        pick(courses, R.id.action_filter, "NoticeDialogFragment", 0);
        // Each row gives subject, chapter line and date; only the first row also shows the View
        // Pdf label.
        assertEquals(List.of("Maths", "Chapter : Algebra Linear equations", "01 Mar 2024", "View Pdf",
                "Maths", "Chapter : Geometry Triangle shapes", "02 Mar 2024"), texts(rows(courses, 2)));
        // Chapter row 1 leaves only the geometry course.
        pick(courses, R.id.action_chapter_filter, "CourseChapterFilterDialogFragment", 1);
        RecyclerView list = rows(courses, 1);
        assertTrue(texts(list).contains("Chapter : Geometry Triangle shapes"));

        // Tapping the row's image opens ImageActivity with the file's full address as an extra.
        list.getChildAt(0).findViewById(R.id.ivImage).performClick();
        ImageActivity image = next(courses);
        assertEquals("Course", image.getSupportActionBar().getTitle().toString());
        assertEquals(baseUrl() + "/uploads/study_material/triangles.png", image.getIntent().getStringExtra("com.carimov.app.utility.OBJECT"));
    }

    @Test
    public void aChapterNameThatTwoSubjectsShareShowsThePickedSubjectsCoursesOnly() {
        // Two courses with the same chapter name, one per subject, are added, giving six courses
        // in all.
        for (String subject : List.of("Science", "Maths")) {
            server.table("study_materials").add(JsonParser.parseString("{classesID: '5', subject: '" + subject
                    + "', chapter: 'Revision', title: '" + subject + " quiz', date: '2024-03-11', file_type: 'YOUTUBE', url: 'https://www.youtube.com/watch?v=quiz5'}"));
        }
        CoursesActivity courses = openTile(loginStudent(), "Courses");
        RecyclerView list = courses.findViewById(R.id.mRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        pick(courses, R.id.action_filter, "NoticeDialogFragment", 0);
        // Subject row 0 leaves three courses: the two Maths courses plus the added Maths Revision
        // row.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Chapter row 2 is the shared Revision chapter. Only the picked subject's quiz must
        // remain, not the other subject's.
        pick(courses, R.id.action_chapter_filter, "CourseChapterFilterDialogFragment", 2);
        assertTrue(texts(rows(courses, 1)).contains("Chapter : Revision Maths quiz"));
    }

    @Test
    public void pdfVideoAndFileRowsOpenTheirViewerOrQueueTheDownload() throws Exception {
        CoursesActivity courses = openTile(loginStudent(), "Courses");
        RecyclerView list = rows(courses, 4);
        // Row 0 is a pdf row, and its download view opens PDFViewActivity with the file's address
        // instead of downloading the file.
        list.getChildAt(0).findViewById(R.id.tvDownload).performClick();
        PDFViewActivity pdf = next(courses);
        assertEquals(baseUrl() + "/uploads/study_material/algebra_notes.pdf", pdf.getIntent().getStringExtra("url"));
        // The viewer saves the file to its cache as view.pdf. The wait ends when all 440 bytes of
        // the served file are there.
        File fetched = new File(pdf.getCacheDir(), "view.pdf");
        waitFor(() -> fetched.length() == 440);
        // The header check shows that the saved bytes are the PDF itself and not some other reply.
        assertTrue(new String(Files.readAllBytes(fetched.toPath())).startsWith("%PDF-1.4"));

        list.getChildAt(2).findViewById(R.id.tvDownload).performClick();
        // Row 2 is a video row. The player screen shows "Video:" and the id taken from the row's
        // link.
        assertTrue(texts(next(courses)).contains("Video: light5"));

        // The storage permission is granted before the click on row 3, which is a plain file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.getChildAt(3).findViewById(R.id.tvDownload).performClick();
        DownloadManager downloads = (DownloadManager) courses.getSystemService(Context.DOWNLOAD_SERVICE);
        // The file goes to DownloadManager as its first request, with the file's full address.
        assertEquals(baseUrl() + "/uploads/study_material/mirrors.txt", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
