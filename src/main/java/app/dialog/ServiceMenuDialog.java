/*
 * Two dialogs share this class by mode: a non-cancelable centered message box and a service menu
 * with cancel, operation and technician-mode entries. The fields are untyped and reused. In
 * message mode they hold a main-thread Handler, a pending DispatchRunnable and the binding; in
 * menu mode, onCreate fills them with the three views. In message mode, dismiss and dismissNow
 * remove any runnable stored in technicianModeView from that handler, so it cannot run after the
 * dialog closes. Menu mode starts a DialogCountDownTimer at construction and routes each entry's
 * taps through a DialogClickListener with index 0, 1 or 2.
 */
package app.dialog;

import app.R;
import app.core.DispatchRunnable;
import app.home.DialogClickListener;
import app.home.DialogCountDownTimer;
import app.ui.SimpleTextBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceMenuDialog extends Dialog {
    // 0: message dialog, otherwise: operation menu.
    // In mode 0 operationView holds the Handler, technicianModeView the pending runnable
    // and cancelView the binding.
    public final int mode;
    public Object operationView;
    /**
     * Text for mode 0, cast to String in onCreate; null shows as empty text.
     */
    public Object message;
    public Object technicianModeView;
    public Object cancelView;
    /**
     * Menu mode: what quitting the service menu does (the home screen finishes its activity).
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onQuitBtnClick;

    public ServiceMenuDialog(Context context, String message) {
        super(context, R.style.BaseDialog);
        mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        this.message = message;
        // The Handler is bound to the main looper, so any runnable it holds runs on the UI thread
        // until removed below.
        this.operationView = new Handler(Looper.getMainLooper());
    }

    public ServiceMenuDialog(ViewComponentManager.FragmentContextWrapper context) {
        // Menu mode uses the default dialog theme of the context rather than BaseDialog.
        super(context);
        mode = 1;
        // The timer is given this dialog and starts at construction, not when the dialog is shown.
        new DialogCountDownTimer(this, context).start();
    }

    /**
     * Cancels the stored runnable and clears the field, so a later dismiss finds nothing to
     * remove. It calls dismiss only while the dialog is showing, so on a hidden dialog it just
     * cancels the runnable.
     */
    public void dismissNow() {
        DispatchRunnable dispatchRunnable = (DispatchRunnable) this.technicianModeView;
        if (dispatchRunnable != null) {
            ((Handler) this.operationView).removeCallbacks(dispatchRunnable);
        }
        this.technicianModeView = null;
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        switch (mode) {
            case 0: {
                // Removing the runnable before super.dismiss keeps it from running on a closed
                // dialog; clearing the field makes a repeated dismiss skip removal.
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.technicianModeView;
                if (dispatchRunnable != null) {
                    ((Handler) this.operationView).removeCallbacks(dispatchRunnable);
                }
                this.technicianModeView = null;
                super.dismiss();
                return;
            }
            default: {
                super.dismiss();
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0: {
                super.onCreate(savedInstanceState);
                SimpleTextBinding inflate = SimpleTextBinding.inflate(getLayoutInflater());
                this.cancelView = inflate;
                if (inflate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                setContentView(inflate.getRoot());
                SimpleTextBinding simpleTextBinding = (SimpleTextBinding) this.cancelView;
                if (simpleTextBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Object obj = this.message;
                // The root of this binding is itself the TextView, so the message goes straight
                // onto it.
                simpleTextBinding.getRoot().setText((String) obj);
                // Neither the back key nor an outside touch closes it; only dismiss or dismissNow
                // do.
                setCancelable(false);
                setCanceledOnTouchOutside(false);
                return;
            }
            default: {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_operation);
                // Menu mode stays cancelable by the back key but ignores outside touches.
                setCanceledOnTouchOutside(false);
                this.cancelView = (TextView) findViewById(R.id.tv_cancle);
                this.operationView = (LinearLayout) findViewById(R.id.ll_operation);
                this.technicianModeView = (LinearLayout) findViewById(R.id.ll_technician_mode);
                TextView cancel = (TextView) this.cancelView;
                if (cancel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cancle");
                    throw null;
                }
                // Indexes 0, 1 and 2 tell the shared DialogClickListener which entry was tapped.
                cancel.setOnClickListener(new DialogClickListener(this, 0));
                LinearLayout ll_operation = (LinearLayout) this.operationView;
                if (ll_operation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ll_operation");
                    throw null;
                }
                ll_operation.setOnClickListener(new DialogClickListener(this, 1));
                LinearLayout ll_technician_mode = (LinearLayout) this.technicianModeView;
                if (ll_technician_mode != null) {
                    ll_technician_mode.setOnClickListener(new DialogClickListener(this, 2));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ll_technician_mode");
                    throw null;
                }
            }
        }
    }

    @Override
    public void show() {
        switch (mode) {
            case 0: {
                super.show();
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 17;
                    // Centered (gravity 17) with a lighter 0.35 dim behind it; width and height
                    // stay as the layout gives them.
                    attributes.dimAmount = 0.35f;
                    window.setAttributes(attributes);
                    return;
                }
                return;
            }
            default: {
                super.show();
                return;
            }
        }
    }
}
