/*
 * An invisible window that launches a payment intent and sends the task to the background when
 * done. onCreate makes the system bars and window background transparent, keeps the status bar
 * shown, and posts DispatchRunnable selector 21. launchPaymentIntent reads the "intent" extra. If
 * PackageValidator accepts the package stored in MMKVHelper, the extras go to that package's
 * launch activity; otherwise the intent is launched itself after URI-grant flags are removed, and
 * it is refused if it targets a non-exported component of this app. Every failure reports an empty
 * cancelled result to PayIntentHelper and moves the task back.
 */
package com.brarovik.opc.ui;

import app.core.DispatchRunnable;

import app.keepalive.AppLogger;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;


import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.event.processor.PayIntentHelper;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.MMKVHelper;

import app.ui.handlers.BaseActivity;

import app.cashier.config.AppSettings;

import validation.PackageValidator;

import java.util.List;

public final class TransparentActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Passing the same value as flag and mask sets only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
        // which the transparent bar colors need.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        
        // Android 11+ (API 30+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above, content is laid out behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        
        // Set transparent background for the activity window
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            // Throws if the window returns no insets controller.
            Intrinsics.checkNotNull(controller);
            controller.show(WindowInsets.Type.statusBars());
        } else {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();

            WindowInsetsControllerCompat windowInsetsControllerCompat;
            View keyboardController = decorView;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsControllerCompat controllerApi30 = new WindowInsetsControllerCompat(window, keyboardController);
                windowInsetsControllerCompat = controllerApi30;
            } else {
                windowInsetsControllerCompat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new WindowInsetsControllerCompat(window, keyboardController) : new WindowInsetsControllerCompat(window, keyboardController);
            }
            // Older versions use the compat controller to show the bars.
            windowInsetsControllerCompat.show(1);
        }

        // The runnable is posted, so it runs after onCreate returns.
        HandlerUtils.postRunnable(new DispatchRunnable(21, this));
    }
    
    @Override
    public final void onActivityResult(ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        super.onActivityResult(result);
        // A real result also sends the task back, leaving this window behind the caller.
        moveTaskToBack(true);
    }

    public final void finishWithEmptyResult() {
        // Reports result code 0 (Activity.RESULT_CANCELED) with no data, as if the payment app had
        // returned nothing.
        PayIntentHelper.INSTANCE.onActivityResult(new ActivityResult(0, null));
        moveTaskToBack(true);
    }

    public final void launchPaymentIntent() {
        Intent callbackIntent = (Intent) getIntent().getParcelableExtra("intent");
        // With no "intent" extra there is nothing to launch, so the caller gets the empty result.
        if (callbackIntent == null) {
            AppLogger.errorLog("TransparentActivity: payment intent is null");
            finishWithEmptyResult();
            return;
        }
        String targetPkg = MMKVHelper.getInstance().getAidlPackage();
        List whitelist = AppSettings.allowedPackages;
        // When the configured package passes validation, the incoming intent serves only as an
        // extras carrier for that package's launcher activity.
        if (PackageValidator.isValid(targetPkg)) {
            PackageManager packageManager = getPackageManager();
            Intrinsics.checkNotNull(targetPkg);
            Intent launchIntent = packageManager.getLaunchIntentForPackage(targetPkg);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            if (launchIntent == null) {
                AppLogger.errorLog("TransparentActivity: launch intent not found for " + targetPkg);
                finishWithEmptyResult();
                return;
            }
            // Forward the payment extras to the target app's launcher activity
            launchIntent.putExtras(callbackIntent);
            launchIntent.setFlags(536936448);
            callbackIntent = launchIntent;
        } else {
            // With these flags removed, launching the intent does not pass on URI permissions held
            // by this app.
            callbackIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            if (isPrivateComponent(callbackIntent)) {
                AppLogger.errorLog("TransparentActivity: payment intent targets a non-exported component");
                finishWithEmptyResult();
                return;
            }
        }
        // launcher is inherited from BaseActivity; the intent launched is either the rebuilt
        // launch intent or the stripped original.
        launcher.launch(callbackIntent);
    }

    private boolean isPrivateComponent(Intent intent) {
        // Resolves with MATCH_DEFAULT_ONLY. An intent that resolves to nothing returns false, so
        // it is still launched. True is returned only when the resolved activity is in this
        // package and not exported; another app's activity gives false.
        ResolveInfo info = getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return false;
        }
        ActivityInfo activityInfo = info.activityInfo;
        return getPackageName().equals(activityInfo.packageName) && !activityInfo.exported;
    }
}
