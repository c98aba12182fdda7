/*
 * One dialog class serves three layouts, chosen by the mode fixed at construction: a
 * minimize/close prompt, a single-message box and a print copy picker. onCreate inflates the
 * binding for the mode and stores it in the shared binding field. onClick casts that field and the
 * untyped payload back to the types for the mode, and show sizes the window. Because those casts
 * depend on mode, payload must match it: null or an AppDelegateHolder for mode 0, a String for
 * mode 1, and null or a Function1 taking a PrintCopy for any other mode.
 */
package app.dialog;

import app.R;
import app.fragment.AppDelegateHolder;
import app.home.PaymentSettingsFragment;
import app.keepalive.MoneyUtils;
import app.transaction.model.PrintCopy;
import app.ui.ActionDialogBinding;
import app.ui.CopySelectBinding;
import app.ui.MessageDialogBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

public final class CopySelectDialog extends Dialog implements View.OnClickListener {
    // 0: minimize/close prompt, 1: message, otherwise: print copy selection
    public final int mode;
    /**
     * Untyped data for the current mode; its type must agree with mode or the casts in onClick and
     * onCreate throw ClassCastException.
     */
    public Object payload;
    /**
     * Holds an ActionDialogBinding, a MessageDialogBinding or a CopySelectBinding according to
     * mode; it is set only in onCreate.
     */
    public ViewBinding binding;

    /**
     * Picker mode; payload stays null until the caller assigns the callback, and while it is null
     * a copy button only dismisses.
     */
    public CopySelectDialog(Context context) {
        super(context, R.style.BaseDialog);
        mode = 2;
    }

    /**
     * Mode 0 gives the minimize/close prompt. Its payload must be null or an AppDelegateHolder whose
     * delegate is a PaymentSettingsFragment, or the cast in onClick throws.
     */
    public CopySelectDialog(Context context, int theme, int mode) {
        super(context, theme);
        this.mode = mode;
    }

    /**
     * Message mode; the message is kept in payload and shown in onCreate, and a null message shows
     * as empty text.
     */
    public CopySelectDialog(Context context, String message) {
        super(context, R.style.BaseDialog);
        mode = 1;
        payload = message;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AppDelegateHolder fragmentDelegate;
                Activity activity;
                // A null view throws here, unlike the other modes, which ignore it.
                kotlin.jvm.internal.Intrinsics.checkNotNull(v);
                int id = v.getId();
                if (id == R.id.button_minimize) {
                    fragmentDelegate = (AppDelegateHolder) payload;
                    // The delegate must be a PaymentSettingsFragment; a null holder, or a fragment
                    // with no activity, skips moving the task but the dialog is still dismissed.
                    if (fragmentDelegate != null && (activity = ((PaymentSettingsFragment) fragmentDelegate.delegate).getActivity()) != null) {
                        // The true argument moves the task to the background even when this
                        // activity is not the task's root, instead of finishing it.
                        activity.moveTaskToBack(true);
                    }
                } else {
                    // Any id other than minimize and cancel returns without dismissing.
                    if (id != R.id.btn_cancel) {
                        return;
                    }
                }
                dismiss();
                return;
            }
            case 1: {
                if (v != null) {
                    int id2 = v.getId();
                    // Only the confirm button dismisses; it is the only view wired in this layout,
                    // and a null view is ignored.
                    MessageDialogBinding messageDialogBinding = (MessageDialogBinding) binding;
                    if (messageDialogBinding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (id2 == messageDialogBinding.confirmButton.getId()) {
                        dismiss();
                    }
                }
                return;
            }
            default: {
                PrintCopy printCopy;
                // Maps the tapped button to a PrintCopy: customerButton gives CUSTOMER,
                // merchantButton MERCHANT and bothButton BOTH.
                Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
                CopySelectBinding copySelectBinding = (CopySelectBinding) binding;
                if (copySelectBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (viewId != null && viewId.intValue() == copySelectBinding.customerButton.getId()) {
                    printCopy = PrintCopy.CUSTOMER;
                } else {
                    CopySelectBinding copySelectBinding2 = (CopySelectBinding) binding;
                    if (copySelectBinding2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    if (viewId != null && viewId.intValue() == copySelectBinding2.merchantButton.getId()) {
                        printCopy = PrintCopy.MERCHANT;
                    } else {
                        CopySelectBinding copySelectBinding3 = (CopySelectBinding) binding;
                        if (copySelectBinding3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (viewId != null && viewId.intValue() == copySelectBinding3.bothButton.getId()) {
                            printCopy = PrintCopy.BOTH;
                        } else {
                            // Any other view, including cancelButton (the only other view wired
                            // here), closes the dialog without a choice reaching the callback.
                            dismiss();
                            return;
                        }
                    }
                }
                // The callback runs before dismiss and receives exactly one PrintCopy value; a
                // null payload skips it.
                Object obj = payload;
                Function1 function1 = (Function1) obj;
                if (function1 != null) {
                    function1.invoke(printCopy);
                }
                dismiss();
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each branch calls super.onCreate first, then inflates and assigns binding before any
        // use, because onClick depends on that field.
        switch (mode) {
            case 0: {
                super.onCreate(savedInstanceState);
                ActionDialogBinding inflate = ActionDialogBinding.inflate(getLayoutInflater());
                binding = inflate;
                if (inflate == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                setContentView(inflate.getRoot());
                ActionDialogBinding binding2 = (ActionDialogBinding) binding;
                if (binding2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Mode 0 leaves the cancel settings as the Dialog and its theme give them.
                binding2.closeButton.setOnClickListener(this);
                ActionDialogBinding binding3 = (ActionDialogBinding) binding;
                if (binding3 != null) {
                    binding3.minimizeButton.setOnClickListener(this);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 1: {
                super.onCreate(savedInstanceState);
                MessageDialogBinding inflate2 = MessageDialogBinding.inflate(getLayoutInflater());
                binding = inflate2;
                if (inflate2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                setContentView(inflate2.getRoot());
                Object obj = payload;
                MessageDialogBinding messageDialogBinding = (MessageDialogBinding) binding;
                if (messageDialogBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // payload is cast to String here; a null payload shows as empty text.
                messageDialogBinding.messageText.setText((String) obj);
                MessageDialogBinding messageDialogBinding2 = (MessageDialogBinding) binding;
                if (messageDialogBinding2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                messageDialogBinding2.confirmButton.setOnClickListener(this);
                // Both the back key and an outside touch close the message box.
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return;
            }
            default: {
                super.onCreate(savedInstanceState);
                CopySelectBinding inflate3 = CopySelectBinding.inflate(getLayoutInflater());
                binding = inflate3;
                if (inflate3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                setContentView(inflate3.getRoot());
                CopySelectBinding copySelectBinding = (CopySelectBinding) binding;
                if (copySelectBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                copySelectBinding.customerButton.setOnClickListener(this);
                CopySelectBinding copySelectBinding2 = (CopySelectBinding) binding;
                if (copySelectBinding2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                copySelectBinding2.merchantButton.setOnClickListener(this);
                CopySelectBinding copySelectBinding3 = (CopySelectBinding) binding;
                if (copySelectBinding3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                copySelectBinding3.bothButton.setOnClickListener(this);
                CopySelectBinding copySelectBinding4 = (CopySelectBinding) binding;
                if (copySelectBinding4 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                copySelectBinding4.cancelButton.setOnClickListener(this);
                // The back key or an outside touch cancels the picker without any callback.
                setCancelable(true);
                setCanceledOnTouchOutside(true);
                return;
            }
        }
    }

    @Override
    public final void show() {
        // All modes center the window (gravity 17) and take the screen width less dpToPx(28) on
        // each side: if those calls return 1080 and 84, width is 1080 - 2*84 = 912.
        switch (mode) {
            case 0: {
                super.show();
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 17;
                    attributes.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
                    // Only mode 0 also fixes the height, at dpToPx(170); the other modes keep the
                    // height of their layout.
                    attributes.height = MoneyUtils.dpToPx(170, getContext());
                    window.setAttributes(attributes);
                    return;
                }
                return;
            }
            case 1: {
                super.show();
                Window window2 = getWindow();
                if (window2 != null) {
                    WindowManager.LayoutParams attributes2 = window2.getAttributes();
                    attributes2.gravity = 17;
                    attributes2.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
                    window2.setAttributes(attributes2);
                    return;
                }
                return;
            }
            default: {
                super.show();
                Window window3 = getWindow();
                if (window3 != null) {
                    WindowManager.LayoutParams attributes3 = window3.getAttributes();
                    attributes3.gravity = 17;
                    attributes3.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
                    window3.setAttributes(attributes3);
                    return;
                }
                return;
            }
        }
    }
}
