/*
 * Robolectric tests of the News, Polls, Books, Conference and Weblink tiles, checked against rows
 * the test server holds or that a test adds. A News card opens a detail sheet whose image opens
 * the viewer. Poll answers are written to the server's poll_answers table and come back filled in
 * when Polls opens again. Books search filters by the typed words, and a later search drops the
 * reply to an earlier one. Closing Polls before its reply closes its dialog, and Conference and
 * Weblink rows launch a call or load a page built from the school's base URL.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.fragment.NewsDialogFragment;
import com.jaldatix.shalom.utility.App;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** News, Polls, Books and their search, Conference and Weblink. */
@Config(qualifiers = "w400dp-h1400dp")
public class MediaTest extends AppTestBase {

    /** The rows of a list screen once it shows that many. */
    static RecyclerView rows(android.app.Activity screen, int count) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Returns the list only when exactly that many rows are laid out; a count of 0 waits for
        // an empty list.
        return waitFor(() -> list.getChildCount() == count ? list : null);
    }

    static String baseUrl() {
        // The school's base URL; each expected server, page and file URL below is built from it.
        return App.getInstance().getPrefManager().getSchool().getBaseUrl();
    }

    @Test
    public void newsCardOpensTheSheetItsImageTheViewerAndDownloadQueuesTheFile() {
        NewsActivity news = openTile(loginStudent(), "News");
        View card = rows(news, 2).getChildAt(0);
        // A card shows the date and the author on one line.
        assertTrue(texts(card).contains("2024-03-01 by Principal"));
        card.findViewById(R.id.mCardView).performClick();
        // The detail sheet is looked up under the tag "Tablet_specific".
        NewsDialogFragment sheet = waitFor(() -> (NewsDialogFragment) news.getSupportFragmentManager().findFragmentByTag("Tablet_specific"));
        assertTrue(texts(sheet.getView()).contains("Sports Day on 15 March"));
        sheet.getView().findViewById(R.id.ivImage).performClick();
        ImageActivity image = next(news);
        assertEquals("News", image.getSupportActionBar().getTitle().toString());
        // The viewer is titled News and gets the image's full URL as an extra.
        assertEquals(baseUrl() + "/uploads/news/sports_day.png", image.getIntent().getStringExtra("com.carimov.app.utility.OBJECT"));
        ImageView shown = image.findViewById(R.id.ivImage);
        // the served picture is wider than high, the square placeholder is not
        waitFor(() -> shown.getDrawable().getIntrinsicWidth() > shown.getDrawable().getIntrinsicHeight());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.fabDownload).performClick();
        DownloadManager downloads = (DownloadManager) news.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download queues the same URL the viewer showed.
        assertEquals(baseUrl() + "/uploads/news/sports_day.png", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void pollAnswersAreStoredForTheUserAndShowAnswered() {
        MainActivity main = loginStudent();
        PollActivity polls = openTile(main, "Polls");
        RecyclerView list = rows(polls, 4);
        View open = list.getChildAt(0);
        open.findViewById(R.id.btnSubmit).performClick();
        // An empty answer is refused with a toast.
        assertEquals("Please enter something.", ShadowToast.getTextOfLatestToast());
        ((EditText) open.findViewById(R.id.etAnswer)).setText("The zoo");
        open.findViewById(R.id.btnSubmit).performClick();
        // Stored answers are counted by the user's name, so each submit must add exactly one row.
        waitFor(() -> server.where("poll_answers", "username", "asha").size() == 1);
        // The fourth poll may not be laid out yet, so the wait is on its view holder.
        View vote = waitFor(() -> list.findViewHolderForAdapterPosition(3)).itemView;
        vote.findViewById(R.id.rbYes).performClick();
        vote.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> server.where("poll_answers", "username", "asha").size() == 2);

        // Polls opens again from the same main screen and reads the stored answers back.
        RecyclerView again = rows(openTile(main, "Polls"), 4);
        assertEquals("The zoo", ((EditText) again.getChildAt(0).findViewById(R.id.etAnswer)).getText().toString());
        assertTrue(((RadioButton) again.getChildAt(3).findViewById(R.id.rbYes)).isChecked());
        // The second poll is still unanswered and keeps its Submit button.
        assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.btnSubmit).getVisibility());
    }

    @Test
    public void eachPollTypeShowsTheStoredAnswerLocked() {
        // The first child (index 0) already has answers stored for all four polls: free text,
        // option, scale and yes/no.
        RecyclerView list = rows(openTile(loginParent(0), "Polls"), 4);
        EditText open = list.getChildAt(0).findViewById(R.id.etAnswer);
        assertEquals("The science museum", open.getText().toString());
        assertFalse(open.isEnabled());
        RadioButton friday = list.getChildAt(1).findViewById(R.id.rb3);
        assertTrue(friday.isChecked());
        // A stored option answer leaves the option buttons unclickable.
        assertFalse(list.getChildAt(1).findViewById(R.id.rb1).isClickable());
        SeekBar scale = list.getChildAt(2).findViewById(R.id.mSeekbar);
        assertEquals(10, scale.getMax());
        // The scale runs 0 to 10, and the stored value 7 shows as text.
        assertTrue(texts(list.getChildAt(2)).contains("7"));
        assertTrue(((RadioButton) list.getChildAt(3).findViewById(R.id.rbNo)).isChecked());
        // Every answered poll hides Submit and shows "Answer submitted".
        for (int i = 0; i < 4; i++) {
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.btnSubmit).getVisibility());
            assertTrue(texts(list.getChildAt(i)).contains("Answer submitted"));
        }
    }

    @Test
    public void searchFindsBooksByTheWordsAndARequestShowsInBooks() {
        MainActivity main = loginStudent();
        BooksActivity books = openTile(main, "Books");
        // Books lists the user's requested books, one row with title and author.
        assertEquals(List.of("Malgudi Days", "R. K. Narayan"), texts(rows(books, 1)));
        shadowOf(books).clickMenuItem(R.id.action_search);
        SearchActivity search = next(books);
        // Search starts with all four books.
        rows(search, 4);
        assertPullReloads(search);
        EditText words = search.findViewById(R.id.etSearch);
        words.setText("nothing like it");
        // A query that matches nothing toasts "No books found" and empties the list.
        waitFor(() -> "No books found".equals(ShadowToast.getTextOfLatestToast()));
        rows(search, 0);
        // Mixed-case words still find the one book.
        words.setText("kalam WINGS");
        View row = rows(search, 1).getChildAt(0);
        assertTrue(texts(row).contains("Wings of Fire"));
        row.findViewById(R.id.btnRequest).performClick();
        waitFor(() -> "Book requested".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.btnRequest).performClick();
        // Requesting the same book again is refused with a toast.
        waitFor(() -> "Book already requested".equals(ShadowToast.getTextOfLatestToast()));

        // Books now shows the new request next to the earlier one.
        RecyclerView list = rows(openTile(main, "Books"), 2);
        assertTrue(texts(list).contains("Wings of Fire"));
    }

    @Test
    public void aNewerSearchDropsTheReplyToTheOlderOne() {
        BooksActivity books = openTile(loginStudent(), "Books");
        shadowOf(books).clickMenuItem(R.id.action_search);
        SearchActivity search = next(books);
        rows(search, 4);
        EditText words = search.findViewById(R.id.etSearch);
        words.setText("nothing like it");
        // The second query is set before the first reply arrives.
        words.setText("kalam");
        assertTrue(texts(rows(search, 1)).contains("Wings of Fire"));
        // Idling one second gives any late reply to "nothing like it" time to arrive; its toast
        // must not appear and the list must keep the newer result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowToast.showedToast("No books found"));
        assertTrue(texts(rows(search, 1)).contains("Wings of Fire"));
    }

    @Test
    public void aUserWithNoRequestsSeesTheServersMessage() {
        BooksActivity books = openTile(loginParent(0), "Books");
        // With no requests, the server's message is toasted and the list stays empty.
        waitFor(() -> "No book requested".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) books.findViewById(R.id.mRecyclerView)).getChildCount());
    }

    @Test
    public void aPollWithTwoOptionsShowsOnlyThoseTwo() {
        // This poll has only option1 and option2.
        server.table("polls").add(JsonParser.parseString("{pollID: '5', question: 'Tea or coffee?', ques_type: 'option', option1: 'Tea', option2: 'Coffee'}"));
        View poll = rows(openTile(loginStudent(), "Polls"), 5).getChildAt(4);
        // Exactly the question, the two options and Submit are shown, with no empty option rows.
        assertEquals(List.of("Tea or coffee?", "Tea", "Coffee", "Submit"), texts(poll));
    }

    @Test
    public void closingPollsBeforeTheirReplyClosesTheirDialog() {
        MainActivity main = loginStudent();
        // The server answers nothing while the test holds it, so the reply comes after the close.
        synchronized (server) {
            // The tile only starts the activity; it is built from that intent by hand so the test
            // can destroy it while the reply is held back.
            tapTile(main, "Polls");
            ActivityController<PollActivity> polls = Robolectric.buildActivity(PollActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Destroying the screen before its reply must dismiss the dialog it opened.
            polls.pause().stop().destroy();
            assertFalse(dialog.isShowing());
        }
        // Once the lock is released, the poll_list request still reaches the server.
        waitFor(() -> server.requested.toString().contains("poll_list"));
    }

    @Test
    public void conferenceTapLaunchesTheCallOnTheServerAndRoomOfTheRow() {
        // The second child (index 1) has one conference.
        WebConferenceListActivity screen = openTile(loginParent(1), "Conference");
        RecyclerView list = rows(screen, 1);
        assertTrue(texts(list).contains("Reading hour"));
        tap(list, list.getChildAt(0));
        List<String> call = texts(next(screen));
        // The call uses the base URL followed by /meet as its server, and the row's room.
        assertTrue(call.contains("Server: " + baseUrl() + "/meet"));
        assertTrue(call.contains("Room: english3stories"));
    }

    @Test
    public void aConferenceAtAnInvalidAddressIsToldAndNotLaunched() {
        // This address has no scheme, which the screen rejects.
        server.table("web_conferences").add(JsonParser.parseString("{classesID: '3', sectionID: '4', title: 'Story time', subject: 'English', chapter: 'Stories', date: '2024-03-14', url: 'meet.example.org/stories3'}"));
        WebConferenceListActivity screen = openTile(loginParent(1), "Conference");
        RecyclerView list = rows(screen, 2);
        tap(list, list.getChildAt(1));
        assertEquals("Invalid server URL!", ShadowToast.getTextOfLatestToast());
        // A rejected address gets a toast and starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void weblinkTapOpensTheServedPage() {
        WebUrlListActivity screen = openTile(loginStudent(), "Weblink");
        RecyclerView list = rows(screen, 1);
        tap(list, list.getChildAt(0));
        WebConferenceWebviewActivity page = next(screen);
        String url = shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
        // The page loads the base URL's web_link_page with the row's linkID.
        assertEquals(baseUrl() + "/web_link_page?linkID=1", url);
    }
}
