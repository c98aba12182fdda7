/*
 * Static UI helpers for loading and hotspot screens: a repeating pulse animation, a GIF decoder
 * that downsamples from the header size, dismissal of a shared static dialog from any thread, and
 * a hotspot info dialog. The volatile wifiApEnabled and deviceOpened flags are shared with
 * WifiApCoroutine, which reads both and sets deviceOpened.
 */
package app.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.brarovik.util.HandlerUtils;

import app.keepalive.AppLogger;

import app.ui.handlers.LoadingDialog;

import apn.TaskRunner;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Cloud 加载弹窗辅助类 */
public abstract class CloudLoadingDialogHelper {
    public static LoadingDialog dialog;
    public static LoadingDialog loadingIndicator;
    public static volatile boolean wifiApEnabled;
    public static volatile boolean deviceOpened;
    /** 
     * 创建循环缩放与透明度动画 AnimatorSet 
     */
    public static AnimatorSet createPulseAnimator(View view, long delay) {
        // The set is returned unstarted, and because every child repeats forever it never ends
        // unless the caller cancels it.
        AnimatorSet animatorSet = new AnimatorSet();
        
        // 缩放动画
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.85f, 1.05f);
        // Each half-cycle lasts 1200 ms and REVERSE mode plays it back, so a full grow-and-shrink
        // pulse takes 2400 ms after the shared start delay.
        scaleXAnim.setDuration(1200);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnim.setRepeatMode(ObjectAnimator.REVERSE);
        scaleXAnim.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        scaleXAnim.setStartDelay(delay);
        
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.85f, 1.05f);
        scaleYAnim.setDuration(1200);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatMode(ObjectAnimator.REVERSE);
        scaleYAnim.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        scaleYAnim.setStartDelay(delay);
        
        // 透明度动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.6f, 1f);
        alphaAnim.setDuration(1200);
        alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnim.setRepeatMode(ObjectAnimator.REVERSE);
        alphaAnim.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
        alphaAnim.setStartDelay(delay);
        
        animatorSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        return animatorSet;
    }
    public static pl.droidsonroids.gif.GifDrawable decodeSampledGif(File gifFile, int reqWidth, int reqHeight) throws IOException {
        // 限制最小为 1
        int safeReqWidth = Math.max(reqWidth, 1);
        // The clamp matters because with a requested size of 0 the loop test below would hold for
        // every sample size.
        int safeReqHeight = Math.max(reqHeight, 1);

        // Ten bytes cover the six-byte signature plus the two 16-bit size fields read below.
        if (gifFile.length() < 10) {
            throw new IOException("invalid gif file: " + gifFile.getAbsolutePath());
        }

        // 读取 GIF 头部获取宽高
        int width = 0, height = 0;
        try (RandomAccessFile raf = new RandomAccessFile(gifFile, "r")) {
            raf.seek(6); // 跳过 GIF89a/GIF87a 信息
            byte[] buf = new byte[2];
            raf.readFully(buf);
            // GIF stores the logical screen width and height as little-endian 16-bit values, low
            // byte first, so bytes 0x90 0x01 give 400.
            width = (buf[0] & 0xff) | ((buf[1] & 0xff) << 8);
            raf.readFully(buf);
            height = (buf[0] & 0xff) | ((buf[1] & 0xff) << 8);
        }

        int inSampleSize = 1;
        if (width > 0 && height > 0 && (height > safeReqHeight || width > safeReqWidth)) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubles while both halves still meet the request: a 400x300 file against 100x100
            // gives halves 200 and 150, which pass at 1 but not at 2 (100 and 75), so inSampleSize
            // ends at 2.
            while ((halfHeight / inSampleSize) >= safeReqHeight && (halfWidth / inSampleSize) >= safeReqWidth) {
                inSampleSize *= 2;
            }
        }

        pl.droidsonroids.gif.GifDrawableBuilder builder = new pl.droidsonroids.gif.GifDrawableBuilder().from(gifFile);
        if (inSampleSize > 1) {
            pl.droidsonroids.gif.GifOptions opt = new pl.droidsonroids.gif.GifOptions();
            // inSampleSize 被安全限制在 1..65535
            if (inSampleSize >= 1 && inSampleSize <= 65535) {
                opt.setInSampleSize((char) inSampleSize);
            } else {
                opt.setInSampleSize((char) 1);
            }
            builder.options(opt);
        }
        return builder.build();
    }

    public static void dismissOnMainThread() {
        // Off the main thread, the work is posted as a TaskRunner through HandlerUtils instead of
        // dismissing here.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            dismissInternal();
        } else {
            HandlerUtils.postRunnable(new TaskRunner(19));
        }
    }

    public static void dismissInternal() {
        try {
            Dialog localDialog = dialog;
            if (localDialog != null && localDialog.isShowing()) {
                Dialog localDialog2 = dialog;
                if (localDialog2 != null) {
                    localDialog2.dismiss();
                }
            }
        } catch (Exception e) {
            AppLogger.errorLogWithThrowable(
                "CloudLoadingDialogHelper", "dismissInternal: " + e.getMessage(), e);
        } finally {
            // The reference is cleared in finally, so even a failed dismiss leaves no dialog
            // recorded.
            dialog = null;
        }
    }

    /**
     * The hotspot row's info button: a dialog with the hotspot WifiApCoroutine starts and this
     * terminal's address on it.
     */
    public static void showApInfo(androidx.fragment.app.FragmentActivity activity) {
        // Nothing is shown while the hotspot flag is off, the same state in which WifiApCoroutine
        // stops the hotspot.
        if (activity == null || !wifiApEnabled) {
            return;
        }
        // The OK button has no listener, so pressing it only closes the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage("SSID: ExampleHotspot\nIP: " + com.brarovik.util.IpUtils.getLocalIpAddress(activity))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
