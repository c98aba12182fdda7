package com.brarovik.opc.dex;

import app.dex.DexClickListener;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import app.ui.handlers.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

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

    /**
     * The UI step after the 2 s handshake wait. Appends to the accumulated output rather than
     * replacing it, so the earlier "handshake..." line stays visible.
     */
    public void showReading() {
        outputText = outputText + "reading...\n";
        titleText.setText(outputText);
    }

    /**
     * The UI step after the 20 s wait: logs each line of the bundled sample frames with its
     * 1-based number, then copies the raw resource "evadts" into OUTPUT_FILE.
     */
    public void copyAuditFile() {
        int lineNo = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(2131689472)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Log.d("DexActivity", ++lineNo + ": " + line);
            }
        } catch (IOException readError) {
            readError.printStackTrace();
        }
        try {
            // getIdentifier returns 0 when no such resource exists. openRawResource then throws,
            // and the catch below prints the error.
            int identifier = getResources().getIdentifier("evadts", "raw", getPackageName());
            // FileOutputStream without append truncates the file, so each run replaces the
            // previous output. Every line, including the last, ends with a single "\n".
            try (BufferedReader rawReader = new BufferedReader(new InputStreamReader(getResources().openRawResource(identifier)));
                 OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(OUTPUT_FILE))) {
                String line;
                while ((line = rawReader.readLine()) != null) {
                    writer.write(line);
                    writer.write("\n");
                }
                rawReader.close();
                writer.close();
            }
        } catch (Exception copyError) {
            copyError.printStackTrace();
        }
    }
}
