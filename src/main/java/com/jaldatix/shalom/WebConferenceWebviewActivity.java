/*
 * Opens a conference link passed in by another screen inside an embedded WebView and keeps every
 * navigation inside it. onCreate reads the WebConferenceModel from the intent extra and builds the
 * wait dialog, then init configures the WebView and loads the model's URL. The nested client logs
 * page events and closes the dialog when a page finishes.
 */
package com.jaldatix.shalom;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldatix.shalom.model.ExamModel;
import com.jaldatix.shalom.model.webconference.WebConferenceModel;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

public class WebConferenceWebviewActivity extends AppCompatActivity {
    private static final String TAG = WebConferenceWebviewActivity.class.getSimpleName();

    private WebView mWebView;
    private IOSDialog mDialog;
    private WebConferenceModel model;
    private ArrayList<ExamModel> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_conference_webview);
        // The caller must put the model under this exact key, as WebUrlListActivity does. Without
        // it, model is null and init fails on getUrl.
        model = (WebConferenceModel) getIntent().getSerializableExtra("com.carimov.app.utility.OBJECT");
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        // The view and the dialog must both exist before init, which uses them immediately.
        mWebView = findViewById(R.id.mWebView);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();
    }

    private void init() {
        // Shown before loading starts; only onPageFinished dismisses it.
        mDialog.show();
        WebSettings settings = mWebView.getSettings();
        // JavaScript and automatic window opening are enabled for the conference page's scripts.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A scale of 1, together with the wide viewport and overview mode, starts the page zoomed
        // out to the screen width; the zoom controls let the user enlarge it.
        mWebView.setInitialScale(1);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new myWebClient());
        mWebView.loadUrl(model.getUrl());
        Log.e(TAG, model.getUrl());
    }
    public class myWebClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "ERORORRR"+error.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted "+url);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Each requested URL is loaded into this same WebView and true is returned, so a followed
         * link stays in the app instead of opening another one.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.e(TAG, "shouldOverrideUrlLoading "+url);
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e(TAG, url);
            super.onPageFinished(view, url);
            // Runs after every page load, including those started above. Dismissing a dialog that
            // is already closed has no effect.
            mDialog.dismiss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
