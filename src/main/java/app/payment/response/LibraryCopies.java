/*
 * Holds two unrelated static helpers that share no state and don't call each other. One copies
 * chosen keys of a messaging bundle into an analytics event bundle under short names, then logs.
 * The other walks the table directory of a mapped font file to find one table and one entry inside
 * it, and returns an object built over the buffer at that point.
 */
package app.payment.response;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.fragment.DelegateHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

/**
 * Library code that stood in ResponseUtils, copied from the libraries under obfuscated names:
 * Firebase Messaging's analytics event logger (MessagingAnalytics.logToScion) and emoji2's font
 * metadata reader (MetadataListReader.read). The real members are package-private, and Firebase is
 * only a stand-in here, so no public member takes their place; nothing in the app calls them. Kept
 * in the tree, out of the build.
 */
final class LibraryCopies {
    /**
     * A failed probe ends the method with one error line. Otherwise a null bundle is treated as
     * empty.
     */
    public static void logFirebaseEvent(String event, Bundle bundle) {
        try {
            o3.e_2.b();
        } catch (IllegalStateException e) {
            Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.");
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        Bundle bundle2 = new Bundle();
        String string = bundle.getString("google.c.a.c_id");
        if (string != null) {
            bundle2.putString("_nmid", string);
        }
        String string2 = bundle.getString("google.c.a.c_l");
        if (string2 != null) {
            bundle2.putString("_nmn", string2);
        }
        // The label and channel are copied only when non-empty, while the two IDs above are copied
        // whenever present, even as empty text.
        String string3 = bundle.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(string3)) {
            bundle2.putString("label", string3);
        }
        String string4 = bundle.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(string4)) {
            bundle2.putString("message_channel", string4);
        }
        String string5 = bundle.getString("from");
        // The sender is kept only as a topic path: "/topics/news" is kept, and any other sender
        // value is dropped.
        if (string5 == null || !string5.startsWith("/topics/")) {
            string5 = null;
        }
        if (string5 != null) {
            bundle2.putString("_nt", string5);
        }
        String string6 = bundle.getString("google.c.a.ts");
        if (string6 != null) {
            // A non-numeric value is logged and left out rather than thrown, and the same holds
            // for the device-time flag below.
            try {
                bundle2.putInt("_nmt", Integer.parseInt(string6));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }
        String string7 = bundle.containsKey("google.c.a.udt") ? bundle.getString("google.c.a.udt") : null;
        if (string7 != null) {
            try {
                bundle2.putInt("_ndt", Integer.parseInt(string7));
            } catch (NumberFormatException e2) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e2);
            }
        }
        String messageType = DelegateHolder.hasNotificationFlag(bundle) ? "display" : "data";
        // The message type is added only for these two event names.
        if ("_nr".equals(event) || "_nf".equals(event)) {
            bundle2.putString("_nmc", messageType);
        }
        // 3 is Log.DEBUG, so the payload is printed only when debug logging is on for this tag.
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Logging to scion event=" + event + " scionPayload=" + bundle2);
        }
        o3.e_2 firebaseApp = o3.e_2.b();
        firebaseApp.a();
        androidx.activity.result.d_2.B(firebaseApp.d.b(p3.a_2.class));
        Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
    }

    public static X.b_2 readMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // Working on a duplicate leaves the caller's buffer position unchanged.
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        // Skips 4 bytes, then reads the table count as an unsigned 16-bit value. A count above 100
        // is rejected.
        duplicate.position(duplicate.position() + 4);
        int i = 65535 & duplicate.getShort();
        if (i > 100) {
            throw new IOException("Cannot read metadata.");
        }
        duplicate.position(duplicate.position() + 6);
        long j = -1;
        int i2 = 0;
        // Each record is 16 bytes: a tag, 4 skipped bytes, an unsigned offset and 4 more skipped
        // bytes. The scan stops at the first matching tag, and j stays -1 when no record matches.
        while (true) {
            if (i2 < i) {
                int i3 = duplicate.getInt();
                duplicate.position(duplicate.position() + 4);
                long j2 = duplicate.getInt() & 4294967295L;
                duplicate.position(duplicate.position() + 4);
                // 'meta' table
                if (1835365473 != i3) {
                    i2++;
                } else {
                    j = j2;
                    break;
                }
            } else {
                break;
            }
        }
        if (j != -1) {
            // This moves to offset j itself: with position 28 and j 300, (300 - 28) + 28 = 300.
            duplicate.position(((int) (j - duplicate.position())) + duplicate.position());
            duplicate.position(duplicate.position() + 12);
            long tableCount = duplicate.getInt() & 4294967295L;
            // Each entry is 12 bytes: a tag, an offset relative to j, and a third int that is read
            // and discarded.
            for (int i4 = 0; i4 < tableCount; i4++) {
                int i5 = duplicate.getInt();
                long j3 = duplicate.getInt() & 4294967295L;
                duplicate.getInt();
                // 'Emji' or 'emji' entry
                if (1164798569 == i5 || 1701669481 == i5) {
                    // The entry's data lies at j3 + j. From here on it is read little-endian.
                    duplicate.position((int) (j3 + j));
                    X.b_2 table = new X.b_2();
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    // Absolute reads leave the position unchanged. With position 500 and a stored
                    // 16, i7 is 516, and the next offset is i7 minus the int stored at i7.
                    int i6 = duplicate.getInt(duplicate.position());
                    int i7 = duplicate.position() + i6;
                    table.i = duplicate;
                    table.b = i7;
                    table.c = i7 - duplicate.getInt(i7);
                    table.h = ((ByteBuffer) table.i).getShort(table.c);
                    return table;
                }
            }
        }
        // Reached when either the table or the entry is missing, so both cases give the same
        // IOException.
        throw new IOException("Cannot read metadata.");
    }
}
