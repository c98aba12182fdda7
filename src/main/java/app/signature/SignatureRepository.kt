package app.signature

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Turns a signature bitmap into the Base64 PNG text that is stored with the batch, uploaded as the
 * e-sign and decoded again by ReceiptPrinter.
 */
class SignatureRepository {

    fun encode(bitmap: Bitmap): String = bitmapToBase64(bitmap)

    fun toBase64(bitmap: Bitmap): String = bitmapToBase64(bitmap)

    companion object {
        @JvmStatic
        fun bitmapToBase64(bitmap: Bitmap): String {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }
    }
}
