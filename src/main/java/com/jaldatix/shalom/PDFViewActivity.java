/*
 * Downloads a PDF from the "url" extra and shows each page as an image. onCreate sets up the wait
 * dialog and toolbar, then calls load_pdf, which sends the request on OkHttp's background threads.
 * Both callbacks move back to the UI thread and hand show_pages either the downloaded file or
 * null, where null means the download failed. show_pages closes the dialog, then either appends
 * one ImageView per page to llPages or shows a toast.
 */
package com.jaldatix.shalom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gmail.samehadar.iosdialog.IOSDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF whose URL arrives in the "url" extra: the file is downloaded to the cache and
 * each page is rendered with PdfRenderer into an ImageView.
 */
public class PDFViewActivity extends AppCompatActivity {

    /**
     * Page views are only ever added here, never removed, so a second call to show_pages would
     * append after the first set of pages.
     */
    private LinearLayout llPages;
    /**
     * This dialog can be cancelled, but that only hides it: the download keeps running and
     * show_pages still dismisses it.
     */
    private IOSDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        mDialog = new IOSDialog.Builder(this).setMessageContent(getResources().getString(R.string.please_wait)).setMessageColor(getResources().getColor(R.color.colorPrimary)).setSpinnerColorRes(R.color.colorPrimary).setCancelable(true).build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This works only because setSupportActionBar was called on the line before; without it,
        // getSupportActionBar would have no toolbar to return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        llPages = findViewById(R.id.llPages);
        load_pdf(getIntent().getStringExtra("url"));
    }

    private void load_pdf(String url) {
        mDialog.show();
        // The file name is fixed, so each load overwrites the previous download in the cache
        // directory.
        final File file = new File(getCacheDir(), "view.pdf");
        // enqueue runs the callbacks off the main thread, which is why both of them go through
        // runOnUiThread before touching any views.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A response that is not 2xx is not written to disk and ends up on the same null
                // path as a network error.
                final boolean ok = response.isSuccessful();
                if (ok) {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // null tells show_pages that no usable file exists, so the user gets the
                        // failure toast.
                        show_pages(ok ? file : null);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show_pages(null);
                    }
                });
            }
        });
    }

    private void show_pages(File file) {
        // The dialog is dismissed first, so it closes on both success and failure.
        mDialog.dismiss();
        try {
            // A failed download is turned into an exception so it shares the catch branch with an
            // unreadable or corrupt PDF.
            if (file == null) throw new IOException("not downloaded");
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Page size is in points, so an A4 page of 595 by 842 gives a 595 by 842 bitmap,
                // about 2 MB at 4 bytes per pixel.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // pages are drawn on white, as PdfRenderer leaves the background transparent
                bitmap.eraseColor(Color.WHITE);
                // With a null clip and a null transform, the whole page is scaled to fill the
                // bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before the next openPage call.
                page.close();
                ImageView ivPage = new ImageView(this);
                // Keeps the page's aspect ratio when the ImageView is resized to fit the width.
                ivPage.setAdjustViewBounds(true);
                ivPage.setImageBitmap(bitmap);
                llPages.addView(ivPage);
            }
            renderer.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open the file", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the Up press as handled after it has been treated as Back.
        return true;
    }
}
