/*
 * Asks the user for text in a dialog with a caller-given title and hands what was typed to an
 * InitCallback. onCreate inflates the form, sets the title, registers this dialog for clicks on
 * two views and posts a delayed runnable on the input. onClick hides the soft keyboard; for one
 * view id it also passes the text to the listener, and it dismisses for both handled ids. show
 * fixes the window size after the dialog is shown.
 */
package app.dialog;

import app.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.batch2.InitCallback;
import app.core.DispatchRunnable;
import app.keepalive.MoneyUtils;
import app.ui.EditTextFormBinding;
import kotlin.jvm.internal.Intrinsics;

import com.brarovik.util.KeyboardUtils;

public final class PasswordDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until onCreate runs; every read checks it and throws an uninitialized-property
     * exception if it is still null.
     */
    public EditTextFormBinding binding;
    /**
     * Optional: when null, the confirming click still hides the keyboard and dismisses, but the
     * text goes nowhere.
     */
    public InitCallback listener;
    public final String title;

    public PasswordDialog(Context context, String title) {
        super(context, 2131820976);
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        // A null view throws here instead of being ignored.
        Intrinsics.checkNotNull(view);
        int id = view.getId();
        // second_title hides the keyboard and dismisses without reading the input.
        if (id != R.id.second_title) {
            if (id != R.id.first_text) {
                // Ids other than the two handled ones return early and keep the dialog open.
                return;
            }
            KeyboardUtils keyboardUtils = KeyboardUtils.INSTANCE;
            EditTextFormBinding editTextFormBinding = this.binding;
            if (editTextFormBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText et = editTextFormBinding.input;
            Intrinsics.checkNotNullExpressionValue(et, "etPass");
            // The keyboard is hidden before the callback runs and before dismiss.
            keyboardUtils.hideSoftInput(et);
            InitCallback initCallback = this.listener;
            if (initCallback != null) {
                EditTextFormBinding binding = this.binding;
                if (binding != null) {
                    // The text is read at click time and passed on as it is, with no trimming and
                    // no empty check.
                    initCallback.onPasswordEntered(binding.input.getText().toString());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        } else {
            KeyboardUtils keyboardUtils2 = KeyboardUtils.INSTANCE;
            EditTextFormBinding editTextFormBinding2 = this.binding;
            if (editTextFormBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            EditText et2 = editTextFormBinding2.input;
            Intrinsics.checkNotNullExpressionValue(et2, "etPass");
            keyboardUtils2.hideSoftInput(et2);
        }
        // Both handled ids reach this line.
        dismiss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflate and store first, because the later steps read the form through this.binding.
        EditTextFormBinding binding = EditTextFormBinding.inflate(getLayoutInflater());
        this.binding = binding;
        EditTextFormBinding editTextFormBinding = null;
        if (binding != null) {
            setContentView(binding.getRoot());
            EditTextFormBinding editTextFormBinding2 = this.binding;
            if (editTextFormBinding2 != null) {
                // textView3 shows the title passed to the constructor.
                editTextFormBinding2.textView3.setText(this.title);
                EditTextFormBinding binding2 = this.binding;
                if (binding2 != null) {
                    // Both action views report to onClick, which tells them apart by id.
                    binding2.textView1.setOnClickListener(this);
                    EditTextFormBinding editTextFormBinding3 = this.binding;
                    if (editTextFormBinding3 != null) {
                        editTextFormBinding3.textView2.setOnClickListener(this);
                        EditTextFormBinding binding3 = this.binding;
                        if (binding3 != null) {
                            editTextFormBinding = binding3;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The runnable, built from 25 and this dialog, runs on the input view's queue 300 ms
        // later, after the content has been set.
        editTextFormBinding.input.postDelayed(new DispatchRunnable(25, this), 300L);
    }

    @Override
    public final void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 17;
            attributes.width = MoneyUtils.getScreenWidth(getContext()) - (MoneyUtils.dpToPx(28, getContext()) * 2);
            // Width is the screen width less 28 dp on each side, and height is fixed at 221 dp.
            attributes.height = MoneyUtils.dpToPx(221, getContext());
            window.setAttributes(attributes);
        }
    }
}
