/*
 * Acts as a transparent bridge between a caller and an external payment app. It takes the Intent
 * carried in the payment_intent extra and checks the package stored in MMKV with PackageValidator.
 * It then starts that package's launch intent, carrying the same extras, through the activity's
 * result launcher. Whatever result comes back goes to handleResult, which returns it to a calling
 * activity or hands it to PayIntentHelper. The launched flag is saved with the instance state so
 * it survives recreation, and the work after window setup is posted through HandlerUtils rather
 * than run inline in onCreate.
 */
package com.brarovik.opc.ui;

import app.core.DispatchRunnable;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;


import android.content.Intent;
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

import com.brarovik.opc.event.processor.PayIntentHelper;
import com.brarovik.util.HandlerUtils;
import com.brarovik.util.MMKVHelper;

import app.ui.handlers.FragmentInjector;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ContextAvailableListener;
import app.cashier.config.AppSettings;
import app.keepalive.AppLogger;

import validation.PackageValidator;

import java.util.List;

public final class PaymentBridgeActivity extends BaseActivity {

    public boolean launched;
    public boolean injected = false;

    public PaymentBridgeActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent bar and window colours, with edge-to-edge layout on API 30 and up, let the
        // screen underneath show through.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Both branches make the status bars visible: the platform controller is used on API 30
        // and up, and the compat controller below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.statusBars());
            }
        } else {
            Window window = getWindow();
            View keyView = getWindow().getDecorView();
            View holder = keyView;
            WindowInsetsControllerCompat controller;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsControllerCompat api30 = new WindowInsetsControllerCompat(window, holder);
                controller = api30;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                controller = new WindowInsetsControllerCompat(window, holder);
            } else {
                controller = new WindowInsetsControllerCompat(window, holder);
            }
            controller.show(1);
        }

        if (savedInstanceState != null) {
            // This restores whether the payment app had already been started before the activity
            // was recreated.
            launched = savedInstanceState.getBoolean("launched", false);
        }

        HandlerUtils.postRunnable(new DispatchRunnable(17, this));
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        handleResult(result);
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            FragmentInjector component = (FragmentInjector) component();
        }
    }

    public final void handleResult(ActivityResult result) {
        // A calling activity exists only when this one was started for a result. In that case the
        // code and data are passed straight back.
        if (getCallingActivity() != null) {
            setResult(result.getResultCode(), result.getData());
            finish();
            return;
        }
        // Otherwise the result goes to PayIntentHelper, and the task moves to the background so
        // the bridge leaves no visible screen behind.
        PayIntentHelper.INSTANCE.onActivityResult(result);
        finish();
        moveTaskToBack(true);
    }

    public final void launchPayment() {
        Intent incoming = getIntent().getParcelableExtra("payment_intent");
        if (incoming == null) {
            AppLogger.errorLogTagged("payment intent is null", "PaymentBridge");
            // Each of the three failure paths reports result code 0, which is
            // Activity.RESULT_CANCELED, through the same handleResult route.
            handleResult(new ActivityResult(0, null));
            return;
        }
        String targetPackage = MMKVHelper.getInstance().getAidlPackage();
        List allowed = AppSettings.allowedPackages;
        // A package that fails validation is never launched.
        if (!PackageValidator.isAllowed(targetPackage)) {
            AppLogger.errorLogTagged("aidl package is not Northwind: " + targetPackage, "PaymentBridge");
            handleResult(new ActivityResult(0, null));
            return;
        }
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(targetPackage);
        if (launchIntent == null) {
            AppLogger.errorLogTagged("failed to get Northwind launch intent for " + targetPackage, "PaymentBridge");
            handleResult(new ActivityResult(0, null));
            return;
        }
        // The incoming intent's extras are copied onto the launch intent, so the payment app
        // receives the caller's parameters.
        launchIntent.putExtras(incoming);
        // setFlags replaces whatever flags the launch intent carried with single-top alone.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        launched = true;
        launcher.launch(launchIntent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saving the flag lets a recreated bridge know the payment app was already started.
        outState.putBoolean("launched", launched);
        super.onSaveInstanceState(outState);
    }
}
