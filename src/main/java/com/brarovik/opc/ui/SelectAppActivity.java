/*
 * Lets the user pick one app from a list handed over through PendingSelectStore, and reports it
 * through an ISelectDataResult callback. onCreate takes and clears the pending list and callback
 * under appLock, and finishes at once if either is missing or the list is empty. Otherwise it
 * shows a prompt and fills a vertical RecyclerView through CardBrandAdapter, preselecting the
 * entry when there is only one. The confirm button starts SelectAppJob on the IO dispatcher, while
 * selectAppFlowCoroutine runs in the activity's lifecycle scope.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.handlers.SelectAppFlowCoroutineKt;

import apn.ConfigActionFunction;

import app.adapters.CardBrandAdapter;
import app.keepalive.AppLogger;
import app.tip.PendingSelectStore;
import app.ui.SelectAppBinding;
import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.ProviderInjector;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.payment.aidl.ISelectDataResult;

import java.util.List;


public final class SelectAppActivity extends BaseFlowActivity {
    public static final int STABLE;
    public SelectAppBinding binding;
    public boolean injected = false;
    /**
     * Index of the chosen entry, or -1 while nothing is chosen. onCreate sets it to 0 when the
     * list holds exactly one entry.
     */
    public int selectedPosition;

    static {
        STABLE = 0;
    }

    public SelectAppActivity() {
        // The listener runs when the context becomes available during super.onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 9));
        this.selectedPosition = -1;
    }

    @Override
    public final void inject() {
        // Injection runs only once per instance.
        if (!this.injected) {
            this.injected = true;
            ((ProviderInjector) generatedComponent()).getClass();
        }
    }

    /**
     * The empty body skips the default handling, so the back key does not close this screen.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLogger.debugLogTagged("SelectAppActivity", "onCreate");
        SelectAppBinding inflate = SelectAppBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate != null) {
            setContentView(inflate.rootView);
            List list;
            ISelectDataResult aidl;
            Object obj = PendingSelectStore.appLock;
            // Both fields are read and nulled under the same lock. Only one activity instance can
            // claim a pending request, and a second launch finds nothing and finishes.
            synchronized (obj) {
                list = PendingSelectStore.pendingApps;
                aidl = PendingSelectStore.appResult;
                PendingSelectStore.pendingApps = null;
                PendingSelectStore.appResult = null;
            }
            if (list == null || list.isEmpty() || aidl == null) {
                AppLogger.errorLogTagged("No pending select data, finish", "SelectAppActivity");
                finish();
                return;
            }
            // An absent or empty extra_msg falls back to a fixed string resource. The chosen text
            // is shown only when the list has more than one entry.
            String stringExtra = getIntent().getStringExtra("extra_msg");
            if (stringExtra != null) {
                if (stringExtra.length() <= 0) {
                    stringExtra = null;
                }
                if (stringExtra == null) {
                    stringExtra = getString(2131755382);
                    Intrinsics.checkNotNullExpressionValue(stringExtra, "getString(...)");
                }
            } else {
                stringExtra = getString(2131755382);
                Intrinsics.checkNotNullExpressionValue(stringExtra, "getString(...)");
            }
            if (list.size() == 1) {
                SelectAppBinding selectAppBinding = this.binding;
                if (selectAppBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAppBinding.tvMessage.setText(getString(2131755383));
            } else {
                SelectAppBinding selectAppBinding2 = this.binding;
                if (selectAppBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAppBinding2.tvMessage.setText(stringExtra);
            }
            CardBrandAdapter cardBrandAdapter = new CardBrandAdapter(list, new ConfigActionFunction(this, 9, list));
            SelectAppBinding selectAppBinding3 = this.binding;
            if (selectAppBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            selectAppBinding3.recyclerView.setLayoutManager(layoutManager);
            SelectAppBinding selectAppBinding4 = this.binding;
            if (selectAppBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            selectAppBinding4.recyclerView.setAdapter(cardBrandAdapter);
            // With one entry the choice is made for the user. Adapter and activity both record
            // index 0 and confirm is enabled. The message is formatted with that entry, replacing
            // the single-entry text set above, and row 0 is redrawn to show the selection.
            if (list.size() == 1) {
                cardBrandAdapter.selectedPosition = 0;
                this.selectedPosition = 0;
                SelectAppBinding selectAppBinding5 = this.binding;
                if (selectAppBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAppBinding5.btnConfirm.setEnabled(true);
                SelectAppBinding selectAppBinding6 = this.binding;
                if (selectAppBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAppBinding6.tvMessage.setText(getString(2131755384, new Object[]{list.get(0)}));
                cardBrandAdapter.notifyItemChanged(0);
            }
            SelectAppBinding selectAppBinding7 = this.binding;
            if (selectAppBinding7 != null) {
                final ISelectDataResult selectResult = aidl;
                // Each click launches a new SelectAppJob on the IO dispatcher with the callback
                // taken from the store and this activity. lifecycleScope cancels it if the
                // activity is destroyed.
                selectAppBinding7.btnConfirm.setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new app.ui.handlers.SelectAppJob(selectResult, this, null)));
                // This runs on lifecycleScope's main dispatcher, next to any confirm job, and is
                // cancelled with the activity.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SelectAppFlowCoroutineKt.selectAppFlowCoroutine(this, cont));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
