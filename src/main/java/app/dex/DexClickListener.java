/*
 * Handles clicks on the DEX screen, acting on the mode fixed at construction. Mode 0 resets the
 * shown text and starts two HandshakeDelayTask threads: one shows a reading status after 2
 * seconds, the other copies the audit file after 20 seconds. Any other mode reads the output file
 * back and shows its line count and parsed products.
 */
package app.dex;

import android.view.View;

import com.brarovik.opc.dex.DexActivity;
import com.brarovik.util.DexReadUtil;

import java.util.List;

public final class DexClickListener implements View.OnClickListener {
    public final int mode;
    public final DexActivity activity;

    public DexClickListener(DexActivity dexActivity, int mode) {
        this.mode = mode;
        this.activity = dexActivity;
    }

    public void onClick(View view) {
        int mode = this.mode;
        DexActivity dexActivity = this.activity;
        switch (mode) {
            case 0:
                dexActivity.outputText = "handshake...\n";
                dexActivity.titleText.setText("handshake...\n");
                new Thread(new HandshakeDelayTask(this, 0)).start();
                new Thread(new HandshakeDelayTask(this, 1)).start();
                return;
            default:
                List<String> FileToListWithBufferedReader = DexReadUtil.FileToListWithBufferedReader(DexActivity.OUTPUT_FILE.getAbsolutePath());
                // The line count is shown first and then replaced by the count plus the parsed
                // product text once parsing returns.
                dexActivity.messageText.setText("读取数据行数: " + FileToListWithBufferedReader.size() + "\n");
                String parseProducts = DexReadUtil.parseProducts(FileToListWithBufferedReader);
                dexActivity.messageText.setText("读取数据行数: " + FileToListWithBufferedReader.size() + "\n" + parseProducts);
                return;
        }
    }
}
