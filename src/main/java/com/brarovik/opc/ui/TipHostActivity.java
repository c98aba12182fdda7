/*
 * Hosts a TipSelectFragment in host mode, filling its arguments from the launching intent, and
 * keeps the window immersive with the navigation bar hidden. While the activity is alive, a weak
 * reference to it is published in ClusterUIDataParser.forceFinish. On a real finish, it completes
 * any still-open TipCollectionCoordinator session deferred with TipCancelReason, which resumes
 * whatever is awaiting it. pageEntryReported is restored from saved state, so the
 * PayPageEnteredEvent is posted only on the first window focus.
 */
package com.brarovik.opc.ui;

import androidx.core.os.BundleKt;

import androidx.core.view.WindowInsetsControllerCompat;

import androidx.core.content.IntentCompat;

import kotlin.Pair;

import app.tip.TipCollectionCoordinator;
import app.tip.TipCancelReason;
import app.tip.ClusterUIDataParser;

import app.fragment.BackPressCallback;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.fragment.app.FragmentTransaction;

import com.brarovik.opc.R;
import com.brarovik.opc.bean.Tipping;
import com.brarovik.opc.event.PayPageEnteredEvent;

import app.ui.handlers.BaseFlowActivity;

import app.staffed.TipSelectFragment;

import java.io.Serializable;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;

public final class TipHostActivity extends BaseFlowActivity {
    public boolean pageEntryReported;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tip_host);
        // A cancelled tip collection closes this screen through the reference.
        ClusterUIDataParser.forceFinish = new java.lang.ref.WeakReference<>(this);

        // After recreation the FragmentManager restores the existing fragment itself, so building
        // a new one here would replace the restored one.
        if (savedInstanceState == null) {
            String amount = getIntent().getStringExtra("extra_trans_amount");
            // A missing amount becomes an empty string, and the currency gets the same treatment
            // when the arguments are built, so the fragment never receives null for either.
            if (amount == null) {
                amount = "";
            }
            String currency = getIntent().getStringExtra("extra_currency_code");
            Tipping tipping = null;
            // The typed lookup is used from API 33 on. Older versions use the untyped call with an
            // instanceof check, which leaves tipping null when the extra is missing or of another
            // type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tipping = IntentCompat.getSerializableExtra(getIntent(), "extra_tipping", Tipping.class);
            } else {
                Serializable serializable = getIntent().getSerializableExtra("extra_tipping");
                if (serializable instanceof Tipping) {
                    tipping = (Tipping) serializable;
                }
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            TipSelectFragment fragment = new TipSelectFragment();
            Boolean isHost = Boolean.TRUE;
            Pair[] pairs = new Pair[4];
            pairs[0] = new Pair("arg_host_mode",isHost);
            pairs[1] = new Pair("arg_trans_amount",amount);
            pairs[2] = new Pair("arg_currency_code",currency == null?"":currency);
            pairs[3] = new Pair("arg_tipping",tipping);
            Bundle bundle = BundleKt.bundleOf(pairs);
            fragment.setArguments(bundle);
            transaction.replace(R.id.tipHostContainer, fragment).commit();
        } else {
            this.pageEntryReported = savedInstanceState.getBoolean("key_page_entered_reported", false);
        }
        WindowInsetsController controller;
        // Registered with this activity as its lifecycle owner, so the callback is removed when
        // the activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(2, this));
        // On API 30 and later only the navigation bar is hidden, and it comes back briefly on a
        // swipe. Older versions use flags that also hide the status bar, with sticky immersive
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = this.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
               controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public final void onDestroy() {
        // Only a real finish cancels the session; a destroy caused by a configuration change
        // leaves it pending for the recreated activity.
        if (this.isFinishing()) {
            TipCollectionCoordinator coordinator = TipCollectionCoordinator.INSTANCE;
            CompletableDeferred deferred = (CompletableDeferred) TipCollectionCoordinator.activeSession.get();
            if (deferred != null && !((Job) deferred).isCompleted()) {
                TipCancelReason reason = TipCancelReason.INSTANCE;
                ((CompletableDeferred) deferred).complete(reason);
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_page_entered_reported", this.pageEntryReported);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !this.pageEntryReported) {
            this.pageEntryReported = true;
            new PayPageEnteredEvent(2910, "TipPage").post();
        }
    }
}
