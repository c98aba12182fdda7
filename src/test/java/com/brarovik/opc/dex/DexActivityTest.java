/*
 * Builds DexActivity under a plain Application, shows its reading state, copies the bundled audit
 * to DexActivity.OUTPUT_FILE and expects six lines in it. A click on the stop button must then
 * show the same line count followed by JSON whose "code" object has a shopId.
 */
package com.brarovik.opc.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;

/** The DEX read screen copies the bundled audit to output.txt and parses it to JSON on "stop". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DexActivityTest {
    @Test
    public void copiedAuditIsCountedAndParsed() throws Exception {
        DexActivity activity = Robolectric.buildActivity(DexActivity.class).setup().get();
        activity.showReading();
        assertEquals("reading...\n", activity.titleText.getText().toString());

        activity.copyAuditFile();
        assertEquals(6, Files.readAllLines(DexActivity.OUTPUT_FILE.toPath()).size());

        activity.stopButton.performClick();
        String shown = activity.messageText.getText().toString();
        // The first line of the message reports the line count read, so it must carry the same 6
        // as the copied file.
        assertTrue(shown, shown.startsWith("读取数据行数: 6\n"));
        // Parsing begins at the first '{', which skips the count line ahead of the JSON.
        JSONObject machine = new JSONObject(shown.substring(shown.indexOf('{'))).getJSONObject("code");
        assertTrue(machine.has("shopId"));
    }
}
