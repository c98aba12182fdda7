package app.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a captured signature into the Base64 PNG text that a transaction record and a payment
 * response carry (ReceiptPrinter decodes it back for the receipt).
 */
public final class SignatureRepository {

    public static String bitmapToBase64(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public final String encode(Bitmap bitmap) {
        return bitmapToBase64(null, bitmap);
    }

    public final String toBase64(Bitmap bitmap) {
        return bitmapToBase64(null, bitmap);
    }
}
