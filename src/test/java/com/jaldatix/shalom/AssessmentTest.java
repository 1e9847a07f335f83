/*
 * Drives the Assessment tile as a logged-in student or parent through the AppTestBase helpers and
 * checks each screen by the list of its visible texts. terms opens the tile and waits for its term
 * rows, openTerm taps one row and waits for that term's marks screen, and showYear steps that
 * screen's year with its arrows. sheet, choose and tick fill the Session sheet opened from the
 * menu, which shows its result in rvAssessment on the terms screen. Each test starts from the
 * reset server, so the expected names, dates, marks and messages come from its shared school data.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.shalom.fragment.ChooseSessionDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Assessment tile: exam terms, a term's marks by year, and the assessment of a chosen session. */
public class AssessmentTest extends AppTestBase {

    /**
     * Returns the terms screen once its list shows exactly two rows; any other count fails the
     * wait after its 5 s, for the student and for the parent's child alike.
     */
    private static ExamTermsActivity terms(MainActivity main) {
        ExamTermsActivity terms = openTile(main, "Assessment");
        waitFor(() -> ((RecyclerView) terms.findViewById(R.id.mRecyclerView)).getChildCount() == 2);
        return terms;
    }

    /** Taps the term at that position and returns its marks screen once loaded. */
    private static MarksByTermActivity openTerm(ExamTermsActivity terms, int position) {
        RecyclerView list = terms.findViewById(R.id.mRecyclerView);
        // The position is a child index of the laid-out rows, so the row must be on screen; a tap,
        // not a click, because the rows answer RecyclerView touch events.
        tap(list, list.getChildAt(position));
        MarksByTermActivity marks = next(terms);
        // Either the Marks heading or the info view counts as loaded, so a term with no marks for
        // the shown year still returns.
        waitFor(() -> texts(marks).contains("Marks") || marks.findViewById(R.id.tvInfo).isShown());
        return marks;
    }

    /** Moves the marks screen with its arrows until it shows that year's marks, as ClassRecordsTest.showMonth does for months. */
    private static void showYear(MarksByTermActivity marks, String year) {
        TextView shown = marks.findViewById(R.id.tvSelectedYear);
        loaded();
        // The years are compared as strings, which orders them correctly only while both have four
        // digits: shown "2024" and wanted "2026" gives a negative result, so ivNext is clicked and
        // the label is read again after loading.
        while (!shown.getText().toString().equals(year)) {
            marks.findViewById(shown.getText().toString().compareTo(year) < 0 ? R.id.ivNext : R.id.ivPrevious).performClick();
            loaded();
        }
        // Waits for the list to be laid out so that texts() reads the rows of the new year and not
        // those of the last one.
        waitFor(() -> !marks.findViewById(R.id.mRecyclerView).isLayoutRequested());
    }

    /** Opens the Session sheet from the menu and returns its view. */
    private static View sheet(ExamTermsActivity terms) {
        shadowOf(terms).clickMenuItem(R.id.action_session);
        return waitFor(() -> {
            // The fragment's view is null until it has been created, and a null keeps waitFor
            // idling the main looper.
            ChooseSessionDialogFragment f = (ChooseSessionDialogFragment) terms.getSupportFragmentManager()
                    .findFragmentByTag("ChooseSessionDialogFragment");
            return f == null ? null : f.getView();
        });
    }

    /**
     * Selects each entry equal to the year, so with duplicates the last wins, then waits until the
     * spinner reports it; a year it lacks fails after 5 s.
     */
    private static void choose(View sheet, String year) {
        Spinner spinner = sheet.findViewById(R.id.mSpinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(year)) spinner.setSelection(i);
        }
        waitFor(() -> spinner.getSelectedItem().equals(year));
    }

    /**
     * Only ticks, never unticks, and casts every child of lin to CheckBox, so any other view type
     * there throws ClassCastException.
     */
    private static void tick(View sheet, String examType) {
        LinearLayout lin = sheet.findViewById(R.id.lin);
        for (int i = 0; i < lin.getChildCount(); i++) {
            CheckBox box = (CheckBox) lin.getChildAt(i);
            if (box.getText().toString().equals(examType)) box.setChecked(true);
        }
    }

    @Test
    public void termsOfTheStudentsClassAreListed() {
        List<String> shown = texts(terms(loginStudent()));
        assertTrue(shown.containsAll(Arrays.asList("First Term", "14 Sep 2026", "Second Term", "16 Feb 2026")));
    }

    @Test
    public void termShowsItsMarksOfThisYearAndOtherYearsByTheArrows() {
        // Position 1 is the second row, the Second Term.
        MarksByTermActivity marks = openTerm(terms(loginStudent()), 1);
        showYear(marks, "2026");
        // The reload comes before the texts are read, so the assertions below check the list as it
        // is after a pull.
        assertPullReloads(marks);
        List<String> shown = texts(marks);
        assertTrue(shown.containsAll(Arrays.asList("Second Term", "2026", "English", "79/100", "Maths", "18/20", "88/100")));
        // 82/100 belongs to 2025, as the next step shows, so its absence proves only the shown
        // year is listed.
        assertFalse(shown.contains("82/100"));

        // Each previous click loads one year earlier; two clicks from 2026 reach 2024, which has
        // no marks, so the info message replaces the subject rows.
        marks.findViewById(R.id.ivPrevious).performClick();
        waitFor(() -> texts(marks).contains("82/100"));
        assertTrue(texts(marks).containsAll(Arrays.asList("2025", "76/100")));

        marks.findViewById(R.id.ivPrevious).performClick();
        waitFor(() -> marks.findViewById(R.id.tvInfo).isShown());
        assertEquals("No data found", marks.<TextView>findViewById(R.id.tvInfo).getText().toString());
        assertFalse(texts(marks).contains("Maths"));
    }

    @Test
    public void sessionSheetShowsEachChosenExamWithItsSubjectsMarks() {
        ExamTermsActivity terms = terms(loginStudent());
        View sheet = sheet(terms);
        choose(sheet, "2024-2025");
        tick(sheet, "Second Term");
        sheet.findViewById(R.id.btnSubmit).performClick();
        RecyclerView assessment = terms.findViewById(R.id.rvAssessment);
        waitFor(() -> texts(assessment).contains("FINAL"));
        // The whole text list is compared, so the sheet's result must hold exactly this heading
        // and these two subject rows, in this order.
        assertEquals(Arrays.asList("FINAL", "Maths", "76/100", "English", "82/100"), texts(assessment));
    }

    /** Grouping: subjects in name order, each with its exams in the order the server sent them (parent's child). */
    @Test
    public void marksAreGroupedBySubjectForTheParentsChild() {
        // Child 1 is the second entry of the parent's dialog; its terms show a date the student's
        // terms do not.
        ExamTermsActivity terms = terms(loginParent(1));
        assertTrue(texts(terms).contains("23 Feb 2026"));
        MarksByTermActivity marks = openTerm(terms, 1);
        showYear(marks, "2026");
        List<String> shown = texts(marks);
        // Fourteen texts are two subjects of seven each: the name, two column headings, then two
        // exams of name and mark; without EVS, indexOf gives -1 and subList throws.
        int evs = shown.indexOf("EVS");
        assertEquals(Arrays.asList("EVS", "Exam", "Marks", "Unit Test 2", "17/20", "Final", "81/100",
                "Maths", "Exam", "Marks", "Unit Test 2", "15/20", "Final", "72/100"), shown.subList(evs, evs + 14));
    }

    /** The sheet refuses a missing year or type with its own message and loads nothing; its back leaves the screen. */
    @Test
    public void sheetChecksYearThenTypeAndItsBackLeavesTheScreen() {
        ExamTermsActivity terms = terms(loginStudent());
        View sheet = sheet(terms);
        tick(sheet, "First Term");
        sheet.findViewById(R.id.btnSubmit).performClick();
        // A type without a year gets the year message, so the year is checked first.
        assertEquals("Please select exam year.", ShadowToast.getTextOfLatestToast());

        ((CheckBox) ((LinearLayout) sheet.findViewById(R.id.lin)).getChildAt(0)).setChecked(false);
        // The First Term box ticked above is unticked first, so only the year is set.
        choose(sheet, "2024-2025");
        sheet.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select exam type.", ShadowToast.getTextOfLatestToast());
        // Idling runs anything the submit queued before checking that the sheet stays open and no
        // result list appears.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShown());
        assertFalse(terms.findViewById(R.id.rvAssessment).isShown());

        sheet.findViewById(R.id.ivBack).performClick();
        // isFinishing proves the sheet's back ends the whole terms activity rather than only
        // closing the sheet.
        assertTrue(terms.isFinishing());
    }
}
