package rx;

import android.content.Context;

import app.log.files.FileLogger;
import app.settlement.LogsUploadHelper;

/**
 * Reports serial-frame anomalies that the frame reader meets: bytes dropped before a frame
 * header, and a frame longer than the reader takes. Each report is logged and uploaded; the
 * callers let at most one through every 30 minutes.
 */
public final class ReportListener {
    public final Context context;

    public ReportListener(Context context) {
        this.context = context;
    }

    public void report(byte type, int value) {
        upload("serial frame header missing", "dropped " + value + " bytes before a frame header, last byte 0x" + Integer.toHexString(type & 0xff));
    }

    public void onOversizedFrame(int length) {
        upload("serial frame too long", "frame data length " + length + " is past the limit");
    }

    private static void upload(String title, String details) {
        FileLogger.appendLog("ReportListener", title + ": " + details);
        LogsUploadHelper.uploadAsync(title, details, "Warning");
    }
}
