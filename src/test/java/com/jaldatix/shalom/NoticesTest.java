/*
 * Tests the notices screen reached from the home tile. Each test logs in, then notices() opens the
 * list and waits until two rows are bound before the test reads their texts. The student test also
 * taps the second row and reads the sheet that opens over the list. Texts are compared through
 * trimmed(), because notice bodies are HTML and end in line breaks.
 */
package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notices: the notices of the student's class and school, a notice's sheet. */
public class NoticesTest extends AppTestBase {

    private static RecyclerView notices(MainActivity main) {
        NoticesActivity screen = openTile(main, "Notices");
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Both tests assert on exactly two notices, so the count is awaited first. Without the
        // wait, the assertions could read a list that is still being filled.
        waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    /** The texts under the view, without the line breaks that an HTML paragraph ends with. */
    private static List<String> trimmed(View view) {
        List<String> texts = new ArrayList<>();
        for (String text : texts(view)) {
            texts.add(text.trim());
        }
        return texts;
    }

    @Test
    public void studentSeesTheSchoolAndClassNoticesAndOneOpensWithItsHtmlBody() {
        RecyclerView list = notices(loginStudent());
        // Each row gives three texts in order (title, body, date), so the two rows give these six.
        assertEquals(Arrays.asList("School closed on Friday", "The school stays closed on Friday for the elections.", "05 Mar 2024",
                "Science fair", "Class 5 brings its models on Monday.", "08 Mar 2024"), trimmed(list));

        tap(list, list.getChildAt(1));
        NoticesActivity screen = (NoticesActivity) list.getContext();
        // The sheet is found by its tag, NoticeDialogFragment, which is also the tag of the
        // Courses subject sheet in ViewersTest. The wait covers the fragment transaction running
        // after the tap.
        DialogFragment sheet = waitFor(() -> (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NoticeDialogFragment"));
        // The fragment exists before its view is created, so the test waits a second time before
        // reading texts.
        waitFor(() -> sheet.getView() != null);
        // The sheet orders the same notice differently from its row: title, date, then body.
        assertEquals(Arrays.asList("Science fair", "08 Mar 2024", "Class 5 brings its models on Monday."), trimmed(sheet.getView()));
    }

    @Test
    public void parentSeesTheNoticesOfTheChosenChildsClass() {
        RecyclerView list = notices(loginParent(1));
        // Only each row's first text, the title, is compared. With loginParent(1) the chosen child
        // is in class 3 (see StartTest), so the school notice stays and the class notice changes.
        assertEquals(Arrays.asList("School closed on Friday", "Picnic"),
                Arrays.asList(texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0)));
    }
}
