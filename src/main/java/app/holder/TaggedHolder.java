package app.holder;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import app.api.OpenApiClient;
import app.api.RetrofitClient;
import app.cashier.PendingMenuPrint;
import app.cashier.ProcessPaymentCoroutine;
import app.cashier.StaffedViewModel;
import app.core.DispatchRunnable;
import app.dialog.ConfirmListener;
import app.dialog.ServiceMenuDialog;
import app.dialog.TextInputListener;
import app.home.BindEmailCoroutine;
import app.home.ReceiptCountdownFragment;
import app.staffed.TransactionDetailFragment;

import com.brarovik.util.MMKVHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.LinkedHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * Multi-purpose holder; what {@link #value} holds and how the methods behave depends on {@link #kind}.
 */
public final class TaggedHolder implements ConfirmListener, TextInputListener, QMUIDialogAction.ActionListener {
    public static volatile TaggedHolder instance;

    public final int kind;
    public Object value;

    /**
     * Kind 8 holds a byte stream, kind 27 an insertion-ordered map, and every other kind a
     * HashSet. The capacity is (int) (12 / 0.75 + 1) = 17, so 12 entries fit at the default load
     * factor without resizing.
     */
    public TaggedHolder(byte unused, int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.value = new ByteArrayOutputStream();
                return;
            case 27:
                this.value = new LinkedHashMap<>(
                        (int) (12 / 0.75F + 1.0F)   // capacity
                );
                return;
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    public TaggedHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onConfirm() {
        ((TransactionDetailFragment) value).getViewModel().receiptPrintState = null;
    }

    /**
     * The old progress dialog is dismissed before the replacement is shown. Any pending
     * auto-dismiss is removed before a new one is posted, so only one is ever queued. The new
     * dialog closes itself after 1500 ms, and a pending receipt print, if any, is then resumed.
     */
    @Override
    public void onCancel() {
        TransactionDetailFragment f = (TransactionDetailFragment) value;
        String msg = f.getString(2131755672);
        Intrinsics.checkNotNullExpressionValue(msg, "getString(...)");
        ServiceMenuDialog serviceMenuDialog = f.progressDialog;
        if (serviceMenuDialog != null) {
            serviceMenuDialog.dismissNow();
        }
        f.progressDialog = null;
        Context requireContext = f.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        ServiceMenuDialog serviceMenuDialog3 = new ServiceMenuDialog(requireContext, msg);
        serviceMenuDialog3.show();
        DispatchRunnable pendingRunnable = (DispatchRunnable) serviceMenuDialog3.dismissRunnable;
        Handler handler = (Handler) serviceMenuDialog3.handler;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        serviceMenuDialog3.dismissRunnable = null;
        // Dismiss the dialog automatically after a short delay
        DispatchRunnable dispatchRunnable = new DispatchRunnable(26, serviceMenuDialog3);
        handler.postDelayed(dispatchRunnable, 1500L);
        serviceMenuDialog3.dismissRunnable = dispatchRunnable;
        f.progressDialog = serviceMenuDialog3;

        StaffedViewModel viewModel = f.getViewModel();
        Context requireContext2 = f.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext(...)");
        PendingMenuPrint pendingMenuPrint = viewModel.receiptPrintState;
        if (pendingMenuPrint != null) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    new ProcessPaymentCoroutine(pendingMenuPrint, viewModel, requireContext2, null));
        }
    }

    /**
     * The continuation is resumed with false only while its coroutine is still active; otherwise
     * it stays suspended.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        Continuation continuation = (Continuation) value;
        if (JobKt.isActive(continuation.getContext())) {
            continuation.resumeWith(Boolean.FALSE);
        }
    }

    /**
     * An unknown or missing URL type falls back to the last base URL.
     */
    @Override
    public void onInput(String emailAddress) {
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Log.d("QrCodeFragment", "onInputEmail: upload email");

        ReceiptCountdownFragment fragment = (ReceiptCountdownFragment) value;

        // client + baseUrl
        OpenApiClient client = (OpenApiClient) RetrofitClient.createService(OpenApiClient.class);
        int urlType = MMKVHelper.getInstance().getInt("senseTimeUrlType");

        String baseUrl;
        if (urlType == 1) {
            baseUrl = "https://test.gateway.example/api";
        } else if (urlType == 2) {
            baseUrl = "https://api-prod.kiosk.example";
        } else if (urlType == 3) {
            baseUrl = "https://api-test.kiosk.example";
        } else {
            baseUrl = "https://api.kiosk-main.example";
        }

        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new BindEmailCoroutine(client, baseUrl, fragment, emailAddress, (Continuation) null));
    }
}
