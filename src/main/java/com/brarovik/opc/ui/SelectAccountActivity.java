/*
 * Lets the user pick one account from a list handed over through PendingSelectStore, and reports
 * it through an ISelectDataResult callback. onCreate takes and clears the pending list and
 * callback under accountLock, and finishes at once if either is missing or the list is empty.
 * Otherwise it shows a prompt and fills a vertical RecyclerView, preselecting the entry when there
 * is only one. The confirm button starts SelectAccountJob on the IO dispatcher, and a second
 * coroutine runs selectAccountFlowCoroutine alongside it; both live in the activity's lifecycle
 * scope.
 */
package com.brarovik.opc.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.handlers.SelectAccountFlowCoroutineKt;

import apn.ConfigActionFunction;

import app.adapters.TextItemAdapter;
import app.keepalive.AppLogger;
import app.tip.PendingSelectStore;
import app.ui.SelectAccountBinding;
import app.ui.handlers.BaseFlowActivity;
import app.ui.handlers.ContextAvailableListener;
import app.ui.handlers.RetainedScopeInjector;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import com.brarovik.opc.R;
import com.brarovik.payment.aidl.ISelectDataResult;

import java.util.List;


public final class SelectAccountActivity extends BaseFlowActivity {
    public static final int STABLE;
    public SelectAccountBinding binding;
    public boolean injected = false;
    /**
     * Index of the chosen account, or -1 while nothing is chosen. onCreate sets it to 0 when the
     * list holds exactly one entry.
     */
    public int selectedPosition;

    static {
        STABLE = 0;
    }

    public SelectAccountActivity() {
        // The listener runs when the context becomes available during super.onCreate.
        addOnContextAvailableListener(new ContextAvailableListener(this, 8));
        this.selectedPosition = -1;
    }

    @Override
    public final void inject() {
        // Injection runs only once per instance.
        if (!this.injected) {
            this.injected = true;
            ((RetainedScopeInjector) generatedComponent()).getClass();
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
        AppLogger.debugLogTagged("SelectAccountActivity", "onCreate");
        SelectAccountBinding inflate = SelectAccountBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        if (inflate != null) {
            setContentView(inflate.rootView);
            List str;
            ISelectDataResult aidl;
            Object obj = PendingSelectStore.accountLock;
            // Both fields are read and nulled inside one lock. Each pending request therefore
            // reaches at most one activity instance, and a second launch finds nothing and
            // finishes.
            synchronized (obj) {
                str = PendingSelectStore.pendingAccounts;
                aidl = PendingSelectStore.accountResult;
                PendingSelectStore.pendingAccounts = null;
                PendingSelectStore.accountResult = null;
            }
            if (str == null || str.isEmpty() || aidl == null) {
                AppLogger.errorLogTagged("No pending account select data, finish", "SelectAccountActivity");
                finish();
                return;
            }
            // An absent or empty extra_msg falls back to select_account_alert. The chosen text is
            // shown only when there is more than one account.
            String stringExtra = getIntent().getStringExtra("extra_msg");
            if (stringExtra != null) {
                if (stringExtra.length() <= 0) {
                    stringExtra = null;
                }
                if (stringExtra == null) {
                    stringExtra = getString(R.string.select_account_alert);
                    Intrinsics.checkNotNullExpressionValue(stringExtra, "getString(...)");
                }
            } else {
                stringExtra = getString(R.string.select_account_alert);
                Intrinsics.checkNotNullExpressionValue(stringExtra, "getString(...)");
            }
            if (str.size() == 1) {
                SelectAccountBinding selectAccountBinding = this.binding;
                if (selectAccountBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAccountBinding.tvMessage.setText(getString(R.string.select_account_single));
            } else {
                SelectAccountBinding selectAccountBinding2 = this.binding;
                if (selectAccountBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAccountBinding2.tvMessage.setText(stringExtra);
            }
            TextItemAdapter textItemAdapter = new TextItemAdapter(str, new ConfigActionFunction(this, 8, str));
            SelectAccountBinding selectAccountBinding3 = this.binding;
            if (selectAccountBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            selectAccountBinding3.recyclerView.setLayoutManager(layoutManager);
            SelectAccountBinding selectAccountBinding4 = this.binding;
            if (selectAccountBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            selectAccountBinding4.recyclerView.setAdapter(textItemAdapter);
            // With one account the choice is made for the user. Adapter and activity both record
            // index 0 and confirm is enabled. The message then names that account, replacing the
            // single-account text set above, and row 0 is redrawn to show the selection.
            if (str.size() == 1) {
                textItemAdapter.selectedPosition = 0;
                this.selectedPosition = 0;
                SelectAccountBinding selectAccountBinding5 = this.binding;
                if (selectAccountBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAccountBinding5.btnConfirm.setEnabled(true);
                SelectAccountBinding selectAccountBinding6 = this.binding;
                if (selectAccountBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                selectAccountBinding6.tvMessage.setText(getString(R.string.selected_account_someone, new Object[]{str.get(0)}));
                textItemAdapter.notifyItemChanged(0);
            }
            SelectAccountBinding selectAccountBinding7 = this.binding;
            if (selectAccountBinding7 != null) {
                final ISelectDataResult selectResult = aidl;
                // Each click launches a new SelectAccountJob on the IO dispatcher with the
                // callback taken from the store and this activity. lifecycleScope cancels it if
                // the activity is destroyed.
                selectAccountBinding7.btnConfirm.setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new app.ui.handlers.SelectAccountJob(selectResult, this, null)));
                // This runs on lifecycleScope's main dispatcher, next to any confirm job, and is
                // cancelled with the activity.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SelectAccountFlowCoroutineKt.selectAccountFlowCoroutine(this, cont));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
