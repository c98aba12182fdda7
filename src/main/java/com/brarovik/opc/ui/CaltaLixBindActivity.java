/*
 * Shows a device-binding screen and reacts to the bind state of an injected session. onCreate
 * inflates the layout and shows the serial number from MMKVHelper. It also wires the primary and
 * secondary buttons to CaltaLixBindClickListener with selectors 0 and 1, and starts a
 * lifecycle-scoped coroutine. handleBindStatus turns each session state into one of three
 * outcomes: closing the screen, showing the secondary panel with an error, or showing the primary
 * panel and launching a QR task. inject fills session and bindPrompt from the app component, and
 * onBackPressed depends on bindPrompt having been set by then.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.handlers.CaltaLixBindLifecycleCoroutineKt;

import app.ui.BindActivityBinding;

import app.caltalix.CaltaLixSession;
import app.caltalix.BindActivityManager;

import android.os.Bundle;


import kotlin.jvm.internal.Intrinsics;

import com.brarovik.util.MMKVHelper;

import app.ui.handlers.BaseActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.CaltaLixBindClickListener;
import app.ui.handlers.HandlerInjector;

import app.core4.AppComponentImpl;
import app.core4.ViewModelComponentImpl;


public final class CaltaLixBindActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public CaltaLixSession session;
    /**
     * Makes inject run its component lookup and field assignments at most once per instance.
     */
    public boolean injected = false;

    public BindActivityManager bindPrompt;

    public BindActivityBinding binding;

    public String message;

    public CaltaLixBindActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 15));
    }

    @Override
    public final void onBackPressed() {
        // The injected manager is flagged as cancelled before the default back handling closes the
        // screen. If inject has not run, bindPrompt is null and a Kotlin uninitialized-property
        // exception is thrown instead of going back.
        BindActivityManager manager = this.bindPrompt;
        if (manager != null) {
            manager.cancelled = true;
            super.onBackPressed();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bindPrompt");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is stored before any view access. Each later read rechecks it and throws the
        // uninitialized-property exception on null, which this path cannot reach after the
        // assignment.
        BindActivityBinding binding = BindActivityBinding.inflate(getLayoutInflater());

        this.binding = binding;

        super.setContentView(binding.root);
        BindActivityBinding binding2 = this.binding;
        if (binding2 != null) {
            binding2.tvSn.setText(MMKVHelper.getSN());
            BindActivityBinding binding3 = this.binding;
            if (binding3 != null) {
                // Both buttons share one listener class. The second constructor argument, 0 here
                // and 1 for the secondary button, is what tells them apart.
                CaltaLixBindClickListener listener = new CaltaLixBindClickListener(this, 0);
                binding3.primaryButton.setOnClickListener(listener);
                BindActivityBinding binding4 = this.binding;
                if (binding4 != null) {
                    CaltaLixBindClickListener listener2 = new CaltaLixBindClickListener(this, 1);
                    binding4.secondaryButton.setOnClickListener(listener2);
                    // Runs in lifecycleScope, so the coroutine is cancelled when the activity is
                    // destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> CaltaLixBindLifecycleCoroutineKt.caltaLixBindLifecycleCoroutine(this, cont));
                    // This return keeps the trailing throw statements reachable only when binding
                    // is null.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ViewModelComponentImpl componentImpl = (ViewModelComponentImpl) (HandlerInjector) generatedComponent();
            AppComponentImpl appComponentImpl = componentImpl.singletonImpl;
            this.session = (CaltaLixSession) appComponentImpl.terminalConfig.get();
            this.bindPrompt = (BindActivityManager) appComponentImpl.terminalManager.get();
        }
    }

    /**
     * Each flag maps to a visibility: true gives 0 (View.VISIBLE) and false gives 8 (View.GONE).
     * For example, updateButtons(false, true) hides the primary panel and shows the secondary one.
     * A null binding throws the uninitialized-property exception.
     */
    public final void updateButtons(boolean showPrimary, boolean showSecondary) {
        BindActivityBinding binding = this.binding;

        if (binding != null) {
            int visibility = showPrimary ? 0 : 8;
            binding.primaryPanel.setVisibility(visibility);
            BindActivityBinding binding2 = this.binding;
            if (binding2 != null) {
                int visibility2 = showSecondary ? 0 : 8;
                binding2.secondaryPanel.setVisibility(visibility2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Follows the session while the screen is started: bound closes the screen; a device code
     * to enter shows the serial entry with the session's error; unbound shows the bind QR.
     */
    public final void handleBindStatus(app.caltalix.SessionState status) {
        // An identity check is enough because ReadyState is compared by its single INSTANCE. A
        // state that matches none of the three branches is ignored.
        if (status == app.caltalix.ReadyState.INSTANCE) {
            finish();
        } else if (status instanceof app.caltalix.NeedDeviceCode) {
            updateButtons(false, true);
            // The error carried by the NeedDeviceCode state is shown under the secondary panel.
            binding.errorText.setText(((app.caltalix.NeedDeviceCode) status).error);
        } else if (status instanceof app.caltalix.Unbound) {
            updateButtons(true, false);
            String bindQr = ((app.caltalix.Unbound) status).bindQr;
            // A null bindQr is passed on as an empty string, so bindQrTask never receives null.
            // Each Unbound state launches a new task in lifecycleScope.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> app.ui.handlers.BindQrTaskKt.bindQrTask(this, bindQr == null ? "" : bindQr, cont));
        }
    }
}
