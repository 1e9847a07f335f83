package com.jaldatix.shalom;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER so the build compiles; its issue writes the real screen.
public class InvoiceActivity extends AppCompatActivity {
}
