/*
 * Walks the class-record tiles a student or a parent's child sees, checking them by visible texts,
 * text colours and the drawable resource each background came from. The month grids of Attendance,
 * Birthdays and Calender are moved with showMonth, their day cells found by cell, and a day's
 * bottom sheet read and closed by sheet. reused binds one fresh holder to two days in turn,
 * checking that a recycled cell drops the first day's look. List screens are read once a known
 * text appears, and one test adds a calendar event to the server table before pulling the screen
 * down to reload it.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Attendance, Time Table, My Teachers, Subjects, My Exam, Birthdays and Calender. */
public class ClassRecordsTest extends AppTestBase {

    /** Moves a month grid with its arrows until it shows that month ("MMM yyyy"). */
    private static void showMonth(Activity screen, String month) throws Exception {
        // Parses in the default locale, so the label and the month argument must use its month
        // abbreviations.
        SimpleDateFormat format = new SimpleDateFormat("MMM yyyy");
        TextView shown = screen.findViewById(R.id.tvSelectedMonth);
        loaded();
        while (!shown.getText().toString().equals(month)) {
            // Dates are compared, not strings, since "Dec" sorts before "Nov": shown "Dec 2026"
            // and wanted "Oct 2026" is not before, so ivPrevious is clicked twice, with a wait for
            // loading after each click.
            boolean later = format.parse(shown.getText().toString()).before(format.parse(month));
            screen.findViewById(later ? R.id.ivNext : R.id.ivPrevious).performClick();
            loaded();
        }
    }

    /** The grid's day cell showing that text. */
    private static TextView cell(Activity screen, String text) {
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        return waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Every grid child must have a tvTitle; matching is exact, so "25" does not find
                // the attendance cell "25 P".
                TextView day = grid.getChildAt(i).findViewById(R.id.tvTitle);
                if (day.getText().toString().equals(text)) {
                    return day;
                }
            }
            return null;
        });
    }

    /** The texts of the sheet that a tap on the day opened; the sheet is then closed. */
    private static List<String> sheet(AppCompatActivity screen, String day) {
        cell(screen, day).performClick();
        DialogFragment sheet = waitFor(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Tablet_specific"));
        View view = waitFor(sheet::getView);
        List<String> texts = texts(view);
        // Dismissing and waiting until the tag is gone keeps the next call from finding this
        // closing sheet instead of its own.
        sheet.dismiss();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("Tablet_specific") == null);
        return texts;
    }

    /** Once the loaded grid is laid out again, no day of the month shown looks like another month's. */
    private static void assertMonthDaysNotGreyed(Activity screen) {
        loaded();
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        // Reads the cells only after the grid has been laid out again, so their colours belong to
        // the month now shown.
        waitFor(() -> !grid.isLayoutRequested());
        int grey = screen.getColor(R.color.colorHintLight);
        int firsts = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView day = grid.getChildAt(i).findViewById(R.id.tvTitle);
            // firsts counts the cells showing "1": cells before the first "1" are the previous
            // month's and are not checked, the month's own days are checked, and after the second
            // "1" checking stops; a December grid from 29 Nov checks 1 to 31 Dec only.
            firsts += day.getText().toString().equals("1") ? 1 : 0;
            assertFalse(day.getText() + " greyed", firsts == 1 && day.getCurrentTextColor() == grey);
        }
    }

    /** A new cell of the grid, bound to the day showing one text, then reused for the day showing another. */
    @SuppressWarnings("unchecked")
    private static TextView reused(Activity screen, String from, String to) {
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        // The holder is made outside the grid and bound first to the position of one cell and then
        // to that of another, like a recycled view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, grid.getChildAdapterPosition(grid.findContainingItemView(cell(screen, from))));
        adapter.bindViewHolder(holder, grid.getChildAdapterPosition(grid.findContainingItemView(cell(screen, to))));
        return holder.itemView.findViewById(R.id.tvTitle);
    }

    private static int background(TextView day) {
        // The shadow reports the drawable resource the background was created from, so it compares
        // with R.drawable ids.
        return shadowOf(day.getBackground()).getCreatedFromResId();
    }

    private static String count(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void attendanceMarksTheMonthsDaysAndCountsAndTheArrowsLoadOtherMonths() throws Exception {
        AttendanceActivity screen = openTile(loginStudent(), "Attendance");
        showMonth(screen, "Nov 2026");
        assertEquals("23", count(screen, R.id.tvPresent));
        assertEquals("2", count(screen, R.id.tvAbsent));
        // Attendance cells show the day with a letter, P for present and A for absent, and the
        // counts above are read from their text views.
        assertTrue(texts(screen).containsAll(List.of("2 P", "4 A", "18 A")));

        screen.findViewById(R.id.ivNext).performClick();
        // The next arrow loads December, whose counts replace November's once its data arrives.
        waitFor(() -> count(screen, R.id.tvPresent).equals("9"));
        assertEquals("1", count(screen, R.id.tvAbsent));
        assertTrue(texts(screen).contains("8 A"));
        assertFalse(texts(screen).contains("4 A"));
        // The grid holds six weeks from the Sunday on or before the 1st: 29 Nov to 9 Jan.
        RecyclerView grid = screen.findViewById(R.id.mRecyclerView);
        assertEquals(42, grid.getAdapter().getItemCount());
        assertEquals("29", ((TextView) grid.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        // A cell reused from a Sunday or a present day for a day without a record shows it plain.
        assertEquals(Color.BLACK, reused(screen, "13", "14").getCurrentTextColor());
        assertEquals(R.drawable.rect_white, background(reused(screen, "1 P", "14")));

        // A month without records shows no counts and the server's message.
        showMonth(screen, "Oct 2026");
        assertEquals("-", count(screen, R.id.tvPresent));
        assertEquals("-", count(screen, R.id.tvAbsent));
        assertEquals("No attendance found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeTableShowsTheDaysWithTheirPeriods() {
        TimeTableActivity screen = openTile(loginStudent(), "Time Table");
        // The texts are read only once a later weekday has appeared, so the rows after Monday are
        // bound.
        waitFor(() -> texts(screen).contains("TUESDAY"));
        List<String> texts = texts(screen);
        // "Room  : 12" keeps the two spaces of the row's label, since contains needs the exact
        // text.
        assertTrue(texts.containsAll(List.of("MONDAY", "09:00-09:45", "Mathematics", "Meena Iyer", "Class : Class 5 A", "Room  : 12")));
        assertTrue(texts.containsAll(List.of("09:45-10:30", "English", "Science", "Room  : Lab 1")));
    }

    @Test
    public void myTeachersListTheClassTeachers() {
        TeacherActivity screen = openTile(loginStudent(), "My Teachers");
        waitFor(() -> texts(screen).contains("Priya Nair"));
        assertTrue(texts(screen).containsAll(List.of("Meena Iyer", "Mathematics", "John Thomas", "English", "Science")));
    }

    @Test
    public void subjectsListTheClassSubjects() {
        SubjectsActivity screen = openTile(loginStudent(), "Subjects");
        waitFor(() -> texts(screen).contains("Science"));
        assertTrue(texts(screen).containsAll(List.of("Mathematics", "A. K. Mehta", "Meena Iyer", "English", "S. Fernandes", "R. Bose")));
    }

    @Test
    public void myExamShowsTheDatesheet() {
        MyExamActivity screen = openTile(loginStudent(), "My Exam");
        waitFor(() -> texts(screen).contains("SCI503"));
        assertTrue(texts(screen).containsAll(List.of("2027-03-02", "09:30", "Mathematics", "MAT501", "2027-03-04", "English")));
    }

    @Test
    public void parentSeesTheChosenChildsRecords() throws Exception {
        MainActivity main = loginParent(1);
        // All tiles open from the same home screen; each openTile builds the activity that home
        // started last.
        Activity timetable = openTile(main, "Time Table");
        waitFor(() -> texts(timetable).contains("WEDNESDAY"));
        assertTrue(texts(timetable).containsAll(List.of("Hindi", "Kavita Sharma", "Class : Class 3 B")));
        // Each screen is checked for a text that only the student's data has, so the parent sees
        // the child's records and not the student's.
        assertFalse(texts(timetable).contains("TUESDAY"));
        Activity teachers = openTile(main, "My Teachers");
        waitFor(() -> texts(teachers).contains("Anita Das"));
        assertFalse(texts(teachers).contains("Meena Iyer"));
        Activity subjects = openTile(main, "Subjects");
        waitFor(() -> texts(subjects).contains("V. Mishra"));
        Activity exam = openTile(main, "My Exam");
        waitFor(() -> texts(exam).contains("HIN302"));
        assertFalse(texts(exam).contains("SCI503"));

        // Rohan's leave day shows its letter, readable, but is neither present nor absent.
        Activity attendance = openTile(main, "Attendance");
        showMonth(attendance, "Nov 2026");
        assertEquals("22", count(attendance, R.id.tvPresent));
        assertEquals("2", count(attendance, R.id.tvAbsent));
        assertTrue(texts(attendance).containsAll(List.of("13 L", "3 A")));
        assertEquals(Color.BLACK, cell(attendance, "13 L").getCurrentTextColor());
    }

    @Test
    public void birthdaysMarkTheirDaysAndADayShowsItsNames() throws Exception {
        BirthdayActivity screen = openTile(loginStudent(), "Birthdays");
        assertMonthDaysNotGreyed(screen);
        Calendar march = Calendar.getInstance();
        march.set(Calendar.MONTH, Calendar.MARCH);
        // The month is March of the current year, formatted with the pattern showMonth parses.
        showMonth(screen, new SimpleDateFormat("MMM yyyy").format(march.getTime()));
        int white = screen.getColor(R.color.colorWhite);
        // White text marks a birthday; the next day stays in another colour.
        waitFor(() -> cell(screen, "14").getCurrentTextColor() == white);
        assertFalse(cell(screen, "15").getCurrentTextColor() == white);
        // A cell reused from a birthday for a plain day gets the plain white background back.
        assertEquals(R.drawable.rect_white, background(reused(screen, "14", "15")));
        assertEquals(List.of("Birthdays", "Asha Verma", "Kabir Khan"), sheet(screen, "14"));
    }

    @Test
    public void calenderShowsEventsAndHolidaysOfADay() throws Exception {
        CalendarActivity screen = openTile(loginStudent(), "Calender");
        assertMonthDaysNotGreyed(screen);
        showMonth(screen, "Dec 2026");
        List<String> event = sheet(screen, "19");
        // An event's sheet shows its title, details and a range with times; the holiday below has
        // a range without times.
        assertTrue(event.containsAll(List.of("Annual Day", "Songs, dances and the prize giving", "FROM 2026-12-19 17:00 TO 2026-12-19 20:00")));
        List<String> holiday = sheet(screen, "25");
        assertTrue(holiday.containsAll(List.of("Christmas", "Winter break", "FROM 2026-12-25 TO 2027-01-01")));
        // A cell reused from an event day for a plain day opens nothing.
        reused(screen, "19", "24").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("Tablet_specific"));
    }

    @Test
    public void pullingDownReloadsTheCalenderAndADayShowsAllItsEntries() throws Exception {
        CalendarActivity screen = openTile(loginStudent(), "Calender");
        showMonth(screen, "Dec 2026");
        // The event is added straight to the server's table after the month has loaded, so only a
        // reload can show it.
        server.table("calendar_events").add(JsonParser.parseString(
                "{title: 'Carols', details: 'Singing in the hall', fdate: '2026-12-25', tdate: '2026-12-25', ftime: '18:00', ttime: '19:00'}"));
        // pullToRefresh calls the refresh listener itself; waiting for the spinner to stop waits
        // for the reload to finish.
        SwipeRefreshLayout layout = pullToRefresh(screen);
        waitFor(() -> !layout.isRefreshing());
        // 25 Dec now has a holiday and an event: both show, once each, in the combined colour.
        List<String> day = sheet(screen, "25");
        assertEquals(1, Collections.frequency(day, "Christmas"));
        assertTrue(day.contains("Carols"));
        // A day with both a holiday and an event takes the combined blue and green background.
        assertEquals(R.drawable.rect_blue_green, background(cell(screen, "25")));
    }
}
