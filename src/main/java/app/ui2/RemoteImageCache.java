/*
 * Downloads images by URL into a "home_anim" folder in the app cache, naming each file after the
 * URL's hash, and decodes them into subsampled RGB_565 bitmaps. A file that exists with non-zero
 * length counts as cached and is returned without a network call. The HTTP client and a
 * single-thread executor are shared statics built once when the class loads.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.keepalive.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient.Builder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class RemoteImageCache {

    private static final int MAX_TARGET_PX = 512;

    public static final OkHttpClient httpClient;

    /** 串行 */
    public static final ExecutorService executor;

    static {
        Builder builder = new Builder();
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        httpClient = builder.build();
        executor = Executors.newSingleThreadExecutor();
    }

    public static int clampSize(int v) {
        // Maps any size into 1..512: 0 or -5 give 512, 300 stays 300, and 2000 becomes 512.
        int s = (v > 0) ? v : MAX_TARGET_PX;
        s = Math.min(s, MAX_TARGET_PX);
        return Math.max(s, 1);
    }

    public static File cacheFile(Context context, String urlStr) {
        File dir = new File(context.getCacheDir(), "home_anim");
        // The hash is read as an unsigned 32-bit value in hex, so a hashCode of -1 gives
        // "ffffffff"; URLs with equal hashCode share one file.
        String key = Long.toString(urlStr.hashCode() & 0xffffffffL, 16);
        return new File(dir, key);
    }

    public static void deleteCache(Context context, String urlStr) {
        File f = cacheFile(context, urlStr);
        if (f.exists()) {
            f.delete();
            AppLogger.warnLogTagged("HomeRemoteImageLoader", "delete cache : " + f.getAbsolutePath());
        }
    }

    public static File download(Context context, String urlStr) throws IOException {
        File target = cacheFile(context, urlStr);
        if (target.exists() && target.length() > 0) return target;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(urlStr);
        Request request = requestBuilder.build();
        // execute() blocks the calling thread, and try-with-resources closes the response on every
        // path. A non-2xx status throws, for example "HTTP 404".
        try (Response response = httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            ResponseBody body = response.body();
            if (body == null) throw new IOException("empty response body");
            File p = target.getParentFile();
            if (p != null) p.mkdirs();
            try (FileOutputStream out = new FileOutputStream(target);
                 InputStream in = body.byteStream()) {
                int r;
                byte[] buf = new byte[8192];
                while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
            } catch (IOException e) {
                // The partial file is removed so a later call does not treat it as cached.
                target.delete();
                throw e;
            }
            // A zero-length file stays on disk but fails the cache check, so the next call
            // downloads again.
            if (target.length() <= 0) throw new IOException("empty image data");
        }
        return target;
    }
    public static Bitmap decodeSampled(File file, int reqW, int reqH) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        int inSize = 1;
        int w = bounds.outWidth, h = bounds.outHeight;
        if (w > 0 && h > 0 && (h > reqH || w > reqW)) {
            int halfH = h / 2, halfW = w / 2;
            while ((halfH / inSize) >= reqH && (halfW / inSize) >= reqW) inSize *= 2;
        }
        opts.inSampleSize = inSize;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bmp == null) throw new IOException("decode bitmap failed");
        return bmp;
    }
}
