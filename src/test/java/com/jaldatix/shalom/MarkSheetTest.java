package com.jaldatix.shalom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jaldatix.shalom.utility.App;
import com.jaldatix.shalom.utility.WebviewActivity;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Mark sheet (job 23): the current student's mark sheet page in a WebView. */
public class MarkSheetTest extends AppTestBase {

    /** The page the Mark sheet tile loads, checking its address first. */
    private static String page(MainActivity main, String studentID) throws Exception {
        WebviewActivity screen = openTile(main, "Mark sheet");
        String url = shadowOf((WebView) screen.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals(App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/marksheet?studentID=" + studentID, url);
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return page.body().string();
        }
    }

    @Test
    public void studentSeesTheirMarksByExamWithTotals() throws Exception {
        String page = page(loginStudent(), "101");
        assertTrue(page.contains("<p>Asha Verma, Class 5 A</p>"));
        assertTrue(page.contains("<h3>2024-2025: Half Yearly</h3><table border=\"1\"><tr><th>Subject</th><th>Marks</th><th>Max marks</th></tr>"
                + "<tr><td>Maths</td><td>39</td><td>50</td></tr><tr><td>English</td><td>44</td><td>50</td></tr>"
                + "<tr><th>Total</th><th>83</th><th>100</th></tr></table>"));
        assertTrue(page.contains("<h3>2025-2026: Unit Test 2</h3>"));
    }

    @Test
    public void parentSeesTheChosenChildsMarkSheet() throws Exception {
        String page = page(loginParent(1), "102");
        assertTrue(page.contains("<p>Rohan Verma, Class 3 B</p>"));
        assertTrue(page.contains("<tr><td>EVS</td><td>81</td><td>100</td></tr><tr><th>Total</th><th>153</th><th>200</th></tr>"));
        assertFalse(page.contains("English"));
    }
}
