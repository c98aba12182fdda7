package com.brarovik.opc.dex;

import app.dex.DexClickListener;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import activity.BaseActivity;

import java.io.File;

public class DexActivity extends BaseActivity {
    /**
     * Resolved once at class load against the external storage root, so every instance shares this
     * one path.
     */
    public static final File OUTPUT_FILE = new File(Environment.getExternalStorageDirectory(), "output.txt");

    public Button startButton;
    public Button stopButton;
    public TextView titleText;
    public TextView messageText;

    /**
     * Starts empty rather than null.
     */
    public String outputText = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427356);

        startButton = findViewById(2131231638);
        stopButton = findViewById(2131230817);
        titleText = findViewById(2131231989);
        messageText = findViewById(2131231962);

        // One listener class serves both buttons: index 0 is start and index 1 is stop.
        startButton.setOnClickListener(new DexClickListener(this, 0));
        stopButton.setOnClickListener(new DexClickListener(this, 1));
    }
}
