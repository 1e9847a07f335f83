package com.jaldatix.shalom.utility;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER so the build compiles; its issue writes the real screen.
public class WebviewActivity extends AppCompatActivity {
}
