package com.jaldatix.shalom.utility;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldatix.shalom.R;
import com.gmail.samehadar.iosdialog.IOSDialog;

/**
 * Shows the current student's mark sheet, a page of the school's server, in a WebView. It is
 * started with no extras: the page is found from the stored school and student.
 */
public class WebviewActivity extends AppCompatActivity {
    private static final String TAG = WebviewActivity.class.getSimpleName();

    private WebView mWebView;
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        mWebView = findViewById(R.id.mWebView);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    private void init() {
        // Students are identified by their own login ID; other users send the chosen child's ID.
        String studentID;
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            studentID = App.getInstance().getPrefManager().getUser().getLoginuserID();
        } else {
            // A parent needs a child chosen first; otherwise getStudent gives null.
            studentID = App.getInstance().getPrefManager().getStudent().getStudentID();
        }
        String url = App.getInstance().getPrefManager().getSchool().getBaseUrl() + "/marksheet?studentID=" + studentID;

        // Shown before loading and closed in onPageFinished. It is cancelable, so the user can
        // close it if the page never finishes.
        mDialog.show();
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Setting a WebViewClient keeps links opening inside this WebView instead of an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mDialog.dismiss();
            }
        });
        mWebView.loadUrl(url);
        Log.e(TAG, url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
