package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.WebviewActivity;

import org.junit.Test;

/** Mark sheet: the current student's mark sheet page in a WebView. */
public class MarkSheetTest extends AppTestBase {

    /** Opens the Mark sheet tile and checks that it loads that student's page. */
    private static void assertLoadsTheMarkSheetOf(MainActivity main, String studentID) {
        WebviewActivity screen = openTile(main, "Mark sheet");
        String url = shadowOf((WebView) screen.findViewById(R.id.mWebView)).getLastLoadedUrl();
        // The page is the base URL plus "/marksheet?studentID=" and the id: 101 for the student,
        // 102 for the parent's second child.
        assertEquals(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/marksheet?studentID=" + studentID, url);
    }

    @Test
    public void studentSeesTheirMarkSheet() {
        assertLoadsTheMarkSheetOf(loginStudent(), "101");
    }

    @Test
    public void parentSeesTheChosenChildsMarkSheet() {
        assertLoadsTheMarkSheetOf(loginParent(1), "102");
    }
}
