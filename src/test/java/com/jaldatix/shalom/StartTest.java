/*
 * Tests the path from the start screen to home: choosing a school, login and its checks, the kept
 * session, the home grid of tiles, a parent's chosen child and changing the password. Most tests
 * begin with loginStudent() or loginParent(). The rest drive UrlActivity and LoginActivity
 * directly, clicking buttons and following the activity each click started through next(). Results
 * are read back from the app's PrefManager and from the test server. The last test searches the
 * server's log of requests for the passwords.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.userauth.ChangePasswordActivity;
import com.jaldatix.shalom.userauth.LoginActivity;
import com.jaldatix.shalom.userauth.TransportActivity;
import com.jaldatix.shalom.userauth.UrlActivity;
import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The start: school choice, login, home and change password. */
public class StartTest extends AppTestBase {

    @Test
    public void chooseSchoolOpensLoginTitledWithIt() {
        UrlActivity url = launch();
        Spinner spinner = url.findViewById(R.id.mSpinner);
        // The test waits until the spinner holds two schools, so that selecting position 1 lands
        // on the second one.
        waitFor(() -> spinner.getCount() == 2);
        spinner.setSelection(1);
        url.findViewById(R.id.btnNext).performClick();
        Activity login = next(url);
        assertTrue(login instanceof LoginActivity);
        assertEquals("Hill View Academy", ((TextView) login.findViewById(R.id.tvTitle)).getText().toString());
        // Besides the title, the chosen school is checked as saved: the stored base URL ends in
        // that school's path.
        assertTrue(App.getInstance().getPrefManager().getSchool().getBaseUrl().endsWith("/hillview"));
    }

    @Test
    public void studentLogsInAndTheSessionSkipsTheLoginNextTime() {
        MainActivity main = loginStudent();
        assertEquals("Welcome Asha Verma", ShadowToast.getTextOfLatestToast());
        assertEquals("101", App.getInstance().getPrefManager().getUser().getLoginuserID());
        // A second launch of the start screen must go straight to MainActivity, because the login
        // session saved above is still set.
        UrlActivity again = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.getSupportActionBar().getTitle().toString().contains("Shalom"));
    }

    @Test
    public void loginRefusesAnEmptyNameAndAWrongPassword() {
        UrlActivity url = launch();
        // Waiting for at least one school gives the Next click a selection; which school it is
        // does not matter here.
        waitFor(() -> ((Spinner) url.findViewById(R.id.mSpinner)).getCount() > 0);
        url.findViewById(R.id.btnNext).performClick();
        LoginActivity login = next(url);
        EditText name = login.findViewById(R.id.etMobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText("asha123");
        // With the name left empty, the form must stop before any request. The error appears on
        // the name field and no toast is shown.
        login.findViewById(R.id.btn_Register).performClick();
        assertEquals(login.getString(R.string.error_username), name.getError().toString());
        assertNull(ShadowToast.getLatestToast());

        name.setText("asha");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.btn_Register).performClick();
        // The wrong password is refused only after the server replies, so the toast text is
        // awaited before the check.
        waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // After the refusal, nothing new is started and no login session is saved.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(App.getInstance().getPrefManager().isLoginSession());
    }

    @Test
    public void homeShowsEveryTileAndEachOpensItsScreen() {
        // LinkedHashMap keeps the tiles in the order they are put, so they are opened and reported
        // in this order.
        Map<String, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put("Attendance", AttendanceActivity.class);
        tiles.put("Gallery", GalleryFolderActivity.class);
        tiles.put("Assignment", AssignmentActivity.class);
        tiles.put("Fee", InvoiceActivity.class);
        tiles.put("Birthdays", BirthdayActivity.class);
        tiles.put("Calender", CalendarActivity.class);
        tiles.put("Transport", TransportActivity.class);
        tiles.put("Books", BooksActivity.class);
        tiles.put("My Exam", MyExamActivity.class);
        tiles.put("Assessment", ExamTermsActivity.class);
        tiles.put("My Teachers", TeacherActivity.class);
        tiles.put("Subjects", SubjectsActivity.class);
        tiles.put("Time Table", TimeTableActivity.class);
        tiles.put("Notices", NoticesActivity.class);
        tiles.put("News", NewsActivity.class);
        tiles.put("Polls", PollActivity.class);
        tiles.put("eLearning", LMSCategoryActivity.class);
        tiles.put("Courses", CoursesActivity.class);
        tiles.put("Mark sheet", WebviewActivity.class);
        tiles.put("Conference", WebConferenceListActivity.class);
        tiles.put("Weblink", WebUrlListActivity.class);
        MainActivity main = loginStudent();
        RecyclerView grid = main.findViewById(R.id.mRecyclerView);
        // The map holds 21 tiles, and the grid must have exactly as many, so an added or missing
        // tile fails here.
        assertEquals(tiles.size(), grid.getAdapter().getItemCount());
        for (Map.Entry<String, Class<?>> tile : tiles.entrySet()) {
            // The tile's title is the assertion message, so a wrong screen names the tile that
            // opened it; Mark sheet opens the general WebviewActivity.
            assertEquals(tile.getKey(), tile.getValue(), openTile(main, tile.getKey()).getClass());
        }
    }

    @Test
    public void pullingDownATilesListReloadsIt() {
        MainActivity main = loginStudent();
        // Only these 14 of the 21 tiles are checked for pull to reload. Assignment, Fee,
        // Birthdays, Transport, My Exam, Assessment and Mark sheet are not in the list.
        for (String title : List.of("Attendance", "Gallery", "Calender", "Books", "My Teachers", "Subjects", "Time Table",
                "Notices", "News", "Polls", "eLearning", "Courses", "Conference", "Weblink")) {
            assertPullReloads(openTile(main, title));
        }
    }

    @Test
    public void parentPicksAChildWhoseIdsTheScreensSend() {
        // With argument 1, the chosen child is stored with student ID 102 and class ID 3, the IDs
        // the screens send. That child's name becomes the action bar subtitle.
        MainActivity main = loginParent(1);
        assertEquals("102", App.getInstance().getPrefManager().getStudent().getStudentID());
        assertEquals("3", App.getInstance().getPrefManager().getStudent().getClassesID());
        assertEquals("Rohan Verma", main.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        MainActivity main = loginStudent();
        // Change password is an options menu item of MainActivity, so the test clicks the menu
        // item rather than a view.
        shadowOf(main).clickMenuItem(R.id.action_change_password);
        ChangePasswordActivity change = next(main);
        ((EditText) change.findViewById(R.id.etOldPassword)).setText("asha123");
        ((EditText) change.findViewById(R.id.etPassword)).setText("newpass");
        change.findViewById(R.id.btnSubmit).performClick();
        // The change completes only after the server replies, so the success toast is awaited
        // before logging in again.
        waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));

        // The login screen is built directly, so the stored password is checked by a real login
        // and not by the kept session.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etMobile)).setText("asha");
        ((EditText) login.findViewById(R.id.etPassword)).setText("asha123");
        login.findViewById(R.id.btn_Register).performClick();
        // The old password must now be refused.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etPassword)).setText("newpass");
        login.findViewById(R.id.btn_Register).performClick();
        // Only the new password leads on to MainActivity.
        assertTrue(next(login) instanceof MainActivity);
        // The passwords went in the requests' bodies, never in an address.
        assertFalse(server.requested.toString().contains("asha123"));
        assertFalse(server.requested.toString().contains("newpass"));
    }
}
