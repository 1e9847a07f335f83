/*
 * Robolectric tests that drive the eLearning screens as a logged-in student or parent: open the
 * eLearning tile, pick a category, and check the item list against data the test server holds.
 * Narrowing is checked by typing into the toolbar search view and by picking rows in the subject
 * and chapter sheets. The chapter action is hidden until a subject is picked. Helpers read the
 * list back as the tvTitle text of each laid-out row, so assertions compare only what is on
 * screen. Item taps are followed into the image, PDF and video viewers and into queued
 * DownloadManager requests.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.utility.App;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** eLearning: categories, a category's items, search, subject/chapter sheets, viewers. */
@Config(qualifiers = "h2000dp")
public class ELearningTest extends AppTestBase {

    /**
     * Expected tvTitle texts: the chapter prefix followed by the item title, as titles() reads
     * them; these two are the student's Maths lessons.
     */
    private static final String FRACTIONS = "Chapter : Fractions Fraction worksheet";
    private static final String DECIMALS = "Chapter : Decimals Decimal places";

    @Test
    public void categoriesAreListedAndOneOpensItsItems() {
        LMSCategoryActivity categories = openTile(loginStudent(), "eLearning");
        // Comparing the whole list of row texts pins both the order and the count: exactly two
        // categories for the student.
        waitFor(() -> texts(categories.findViewById(R.id.mRecyclerView)).equals(Arrays.asList("Lessons", "Revision")));
        ELearningByCategoryActivity items = open(categories, "Revision");
        // The items screen takes the tapped category's name as its action bar title.
        assertEquals("Revision", items.getSupportActionBar().getTitle());
        waitFor(() -> titles(items).equals(Arrays.asList("Chapter : Poems Poem recitation")));
        // Besides the title, a row shows the subject, the date in day-month-year form and a Watch
        // Video label for this item.
        assertTrue(texts(items).containsAll(Arrays.asList("English", "10 Mar 2024", "Watch Video")));
        assertPullReloads(items);
    }

    @Test
    public void aParentSeesTheChildsClassItemsOrNoDataFound() {
        // The parent's second child (index 1) has one Lessons item and no Revision items.
        LMSCategoryActivity categories = openTile(loginParent(1), "eLearning");
        ELearningByCategoryActivity lessons = open(categories, "Lessons");
        waitFor(() -> titles(lessons).equals(Arrays.asList("Chapter : Alphabet Letters A to Z")));
        ELearningByCategoryActivity revision = open(categories, "Revision");
        // The empty case shows tvInfo, toasts "No data found" and lays out no rows at all.
        waitFor(() -> revision.findViewById(R.id.tvInfo).getVisibility() == View.VISIBLE);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, titles(revision).size());
    }

    @Test
    public void searchThenSubjectThenChapterNarrowTheItems() {
        ELearningByCategoryActivity items = lessons();
        Toolbar toolbar = items.findViewById(R.id.toolbar);
        // Passing false only sets the text without submitting, so the list must filter as the
        // query text changes.
        searchView(items).setQuery("fraction", false);
        waitFor(() -> titles(items).equals(Arrays.asList(FRACTIONS)));

        assertFalse(toolbar.getMenu().findItem(R.id.action_chapter_filter).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        // The subject sheet must list Science before Maths; picking Maths closes it.
        pick(items, "LearningSubjectFilterDialogFragment", Arrays.asList("Science", "Maths"), "Maths");
        // Picking a subject replaces the search result rather than narrowing it: "fraction" had
        // left one row, and Maths now shows both Maths items.
        waitFor(() -> titles(items).equals(Arrays.asList(FRACTIONS, DECIMALS)));

        assertTrue(toolbar.getMenu().findItem(R.id.action_chapter_filter).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_chapter_filter, 0);
        // The chapter sheet lists only the chapters of the picked subject, in list order.
        pick(items, "LearningChapterFilterDialogFragment", Arrays.asList("Fractions", "Decimals"), "Decimals");
        waitFor(() -> titles(items).equals(Arrays.asList(DECIMALS)));
    }

    @Test
    public void aChapterNameThatTwoSubjectsShareShowsThePickedSubjectsItemsOnly() {
        for (String subject : Arrays.asList("Science", "Maths")) {
            // Adds one item per subject to category 1 for class 5, both in a chapter named
            // Revision, so the chapter name alone cannot tell them apart.
            server.table("lms_items").add(JsonParser.parseString("{l_catID: '1', classesID: '5', subject: '" + subject
                    + "', chapter: 'Revision', title: '" + subject + " quiz', date: '2024-03-11', file_type: 'YOUTUBE', url: 'https://www.youtube.com/watch?v=quiz5'}"));
        }
        ELearningByCategoryActivity items = open(openTile(loginStudent(), "eLearning"), "Lessons");
        RecyclerView list = items.findViewById(R.id.mRecyclerView);
        // 7 = the five Lessons items plus the two added ones; the adapter count is used rather
        // than laid-out rows.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        Toolbar toolbar = items.findViewById(R.id.toolbar);
        // Called only for its wait, so the toolbar menu is in place before its actions are
        // performed.
        searchView(items);
        toolbar.getMenu().performIdentifierAction(R.id.action_filter, 0);
        pick(items, "LearningSubjectFilterDialogFragment", Arrays.asList("Science", "Maths"), "Maths");
        // Maths keeps 3 of the 7: Fractions, Decimals and the Maths quiz.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        toolbar.getMenu().performIdentifierAction(R.id.action_chapter_filter, 0);
        pick(items, "LearningChapterFilterDialogFragment", Arrays.asList("Fractions", "Decimals", "Revision"), "Revision");
        // Picking Revision under Maths must drop the Science quiz that shares the chapter name.
        waitFor(() -> titles(items).equals(Arrays.asList("Chapter : Revision Maths quiz")));
    }

    @Test
    public void itemsOpenTheirViewersAndADownloadIsQueued() {
        // Granted first, so the download taps below queue requests instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ELearningByCategoryActivity items = lessons();
        // Every viewer and download URL expected below is this folder followed by the file name.
        String folder = App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/uploads/learning_managment/";

        row(items, "Parts of a plant").findViewById(R.id.ivImage).performClick();
        ImageActivity image = next(items);
        assertEquals("elearning", image.getSupportActionBar().getTitle());
        // The image viewer gets the full file URL as an intent extra and is titled "elearning".
        assertEquals(folder + "plant.png", image.getIntent().getStringExtra("com.carimov.app.utility.OBJECT"));

        row(items, "Photosynthesis notes").findViewById(R.id.tvDownload).performClick();
        PDFViewActivity pdf = next(items);
        assertEquals(folder + "photosynthesis.pdf", pdf.getIntent().getStringExtra("url"));
        // The PDF viewer writes the fetched file to view.pdf in its cache; the wait ends when it
        // has the expected 464 bytes.
        waitFor(() -> new File(pdf.getCacheDir(), "view.pdf").length() == 464);

        row(items, "The water cycle").findViewById(R.id.tvDownload).performClick();
        YoutubeActivity video = next(items);
        // For a video item, the same tvDownload view opens the video screen, which shows the
        // video's id.
        assertTrue(texts(video).contains("Video: wcycle5"));

        TextView download = row(items, "Fraction worksheet").findViewById(R.id.tvDownload);
        // A plain file item's action is labelled Download.
        assertEquals("Download", download.getText().toString());
        download.performClick();
        DownloadManager manager = (DownloadManager) items.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two requests: the PDF tap above queued one as well as opening the viewer, and this tap
        // queued the second.
        assertEquals(2, shadowOf(manager).getRequestCount());
        assertEquals(folder + "photosynthesis.pdf", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertEquals(folder + "fractions.txt", shadowOf(shadowOf(manager).getRequest(1)).getUri().toString());
        // Queuing also shows a dialog naming the file.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Downloading fractions.txt"));
    }

    @Test
    public void filterMatchesChapterSubjectOrTitleIgnoringCase() {
        ELearningByCategoryActivity items = lessons();
        SearchView search = searchView(items);
        // Upper-case "PLANTS" matches the chapter Plants of both plant items, so matching ignores
        // case and covers the chapter.
        search.setQuery("PLANTS", false);
        waitFor(() -> titles(items).equals(Arrays.asList("Chapter : Plants Parts of a plant", "Chapter : Plants Photosynthesis notes")));
        search.setQuery("cycle", false);
        // "cycle" appears only in a title, so titles are searched too.
        waitFor(() -> titles(items).equals(Arrays.asList("Chapter : Water The water cycle")));
        search.setQuery("", false);
        // An empty query restores all five items.
        waitFor(() -> titles(items).size() == 5);
    }

    /**
     * The student's Lessons screen, returned only once its five rows are laid out.
     */
    private static ELearningByCategoryActivity lessons() {
        ELearningByCategoryActivity items = open(openTile(loginStudent(), "eLearning"), "Lessons");
        waitFor(() -> titles(items).size() == 5);
        return items;
    }

    private static SearchView searchView(Activity items) {
        Toolbar toolbar = items.findViewById(R.id.toolbar);
        // The search item exists only once the toolbar menu has been inflated, so the lookup is
        // retried before its action view is taken.
        return (SearchView) waitFor(() -> toolbar.getMenu().findItem(R.id.action_search)).getActionView();
    }

    /** Taps the category with that name. */
    private static ELearningByCategoryActivity open(Activity categories, String name) {
        RecyclerView list = categories.findViewById(R.id.mRecyclerView);
        // The row is null until the category list has loaded, hence the wait before the tap.
        tap(list, waitFor(() -> row(list, name)));
        return next(categories);
    }

    private static View row(Activity items, String title) {
        return row(items.findViewById(R.id.mRecyclerView), title);
    }

    /** The shown row with a text ending in that title, or null. */
    private static View row(RecyclerView list, String title) {
        // Only laid-out children are searched, in screen order, and the first row with a matching
        // text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : texts(list.getChildAt(i))) {
                // endsWith lets a bare title match a tvTitle that carries the "Chapter : ..."
                // prefix.
                if (text.endsWith(title)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The titles ("Chapter : ...") of the shown items. */
    private static List<String> titles(Activity items) {
        RecyclerView list = items.findViewById(R.id.mRecyclerView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is read in screen order, so a row that is not laid out is missing from the
            // result.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }

    /** In the sheet with that tag, which lists the given rows, taps the one with that text. */
    private static void pick(AppCompatActivity activity, String tag, List<String> rows, String text) {
        // The sheet is looked up by its fragment tag; it is null until it has been added.
        DialogFragment sheet = waitFor(() -> (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag));
        // getView() stays null until the sheet's view is created, so the list is fetched only
        // after that.
        RecyclerView list = waitFor(() -> sheet.getView() == null ? null : sheet.getView().findViewById(R.id.mRecyclerView));
        // The rows must equal the given list exactly, in order, before one is tapped.
        waitFor(() -> texts(list).equals(rows));
        tap(list, row(list, text));
        // Tapping a row must dismiss the sheet, so its tag is gone before the caller goes on.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }
}
