package com.jaldatix.shalom.userauth;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER so the build compiles; its issue writes the real screen.
public class TransportActivity extends AppCompatActivity {
}
