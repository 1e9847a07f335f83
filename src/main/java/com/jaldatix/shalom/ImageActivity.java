/*
 * Viewer for a single image. The toolbar title and the image URL both come from intent extras, and
 * Glide loads the URL into the view with a placeholder until the image arrives.
 */
package com.jaldatix.shalom;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaldatix.shalom.utility.GlideApp;

/**
 * Shows one image whose URL arrives in the "com.carimov.app.utility.OBJECT" extra, under the
 * title given in "com.jaldatix.app.utility.OBJECT1".
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("com.jaldatix.app.utility.OBJECT1"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ImageView ivImage = findViewById(R.id.ivImage);
        // Loading through with(this) ties the request to this activity's lifecycle, so it is
        // dropped when the activity is destroyed.
        GlideApp.with(this)
                .load(getIntent().getStringExtra("com.carimov.app.utility.OBJECT"))
                .placeholder(R.drawable.place_holder_single)
                .into(ivImage);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
