package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.ui.handlers.AgeCheckQrLoadCoroutineKt;

import app.ui.AgeCheckQrBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.handlers.BaseFlowActivity;

import app.fragment.BackPressCallback;


import app.agecheck.KeyHolder;
import app.agecheck.AgeCheckCoordinator;

/**
 * Displays a QR code for customer age verification.
 * Session bookkeeping lives in {@link AgeCheckCoordinator}; the activity
 * only shows its QR code while its session is the active one.
 */
public final class AgeCheckQrActivity extends BaseFlowActivity {
    public static final int INITIAL_STATE = 0;

    public AgeCheckQrBinding binding;
    public long sessionId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as 0, which matches no session unless the active session's id is
        // 0.
        sessionId = getIntent().getLongExtra(
                "extra_session_id", 0L);

        // Verify this session is still active before setting up UI
        KeyHolder active = (KeyHolder) AgeCheckCoordinator.activeCheck.get();
        // A stale or unknown session closes the screen before any view is inflated. Since finish()
        // is called, onDestroy will pass this sessionId to cancelCheck.
        if (active == null || active.sessionId != sessionId) {
            finish();
            return;
        }

        binding = AgeCheckQrBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.actionButton.setOnClickListener(v -> finishActivity());
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(1, this));

        String qrData = getIntent().getStringExtra(
                "extra_validation_link");
        // A missing link is rendered from an empty string rather than null.
        String link = qrData != null ? qrData : "";

        // Render the QR code asynchronously.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> AgeCheckQrLoadCoroutineKt.ageCheckQrLoadCoroutine(this, link, cont));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the extras read below.
        setIntent(intent);

        // Update the existing UI if the new session is the active one; never finish here
        long newSessionId = intent.getLongExtra(
                "extra_session_id", 0L);
        KeyHolder active = (KeyHolder) AgeCheckCoordinator.activeCheck.get();
        // For an inactive session, the current QR code and sessionId stay unchanged, so the
        // session cancelled on destroy is still the earlier one.
        if (active == null || active.sessionId != newSessionId) {
            return;
        }
        sessionId = newSessionId;

        String qrData = intent.getStringExtra(
                "extra_validation_link");
        String link = qrData != null ? qrData : "";

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> AgeCheckQrLoadCoroutineKt.ageCheckQrLoadCoroutine(this, link, cont));
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public final void onDestroy() {
        // Cancels only when the activity is really ending, not when it is recreated for a
        // configuration change.
        if (isFinishing()) {
            AgeCheckCoordinator.cancelCheck(sessionId);
        }
        super.onDestroy();
    }
}
