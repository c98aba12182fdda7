/*
 * Builds the admin password form: it sets the top bar title and a back button, then gives three
 * text inputs their hints and the same validation rule. It then focuses the first input and asks
 * for the soft keyboard. Submission can start from the submit button or from the editor action of
 * the last input, and both paths run one shared DeferredAction. The form can be built only once
 * the view binding exists, because every binding access is checked for null first.
 */
package app.home;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.transaction.DeferredAction;
import app.ui.AdminPasswordBinding;
import validation.ValidationRule;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.brarovik.opc.ui.views.textinput.WizarTextInputLayout;

public final class AdminPasswordFragment extends BaseFragment {
    public final int titleRes;
    public final String name;
    public final ValidationRule passwordRule;
    public final StringCallback callback;

    public AdminPasswordFragment(final int titleRes, final String name, final StringCallback callback) {
        super(AdminPasswordBinding.class);
        // The rule is always ValidationRule.adminPass whatever the caller passes, so all three
        // inputs validate the same way.
        final ValidationRule adminPass = ValidationRule.adminPass;
        this.titleRes = titleRes;
        this.name = name;
        this.passwordRule = adminPass;
        this.callback = callback;
    }

    @Override
    public final int getLayoutResId() {
        return 2131427357;
    }

    @Override
    public final void initViews() {
        final QMUITopBar topBar = this.getTopBar();
        // The title is a string resource id, resolved through the top bar's own context.
        final String string = topBar.getContext().getString(this.titleRes);
        topBar.setTitle(string);
        this.getTopBar().addLeftBackImageButton().setOnClickListener(v -> backToBefore());
        // This throws if the binding is not yet inflated, so initViews must run after the view is
        // created.
        Intrinsics.checkNotNull(this.binding);
        final WizarTextInputLayout tiOldPwd = ((AdminPasswordBinding) this.binding).d;
        final String string2 = this.getString(2131755219);
        tiOldPwd.setHint(string2);
        Intrinsics.checkNotNull(this.binding);
        final WizarTextInputLayout tiNewPwd = ((AdminPasswordBinding) this.binding).b;
        final String string3 = this.getString(2131755218);
        tiNewPwd.setHint(string3);
        Intrinsics.checkNotNull(this.binding);
        final WizarTextInputLayout tiConfirmPwd = ((AdminPasswordBinding) this.binding).a;
        final String string4 = this.getString(2131755217);
        tiConfirmPwd.setHint(string4);
        Intrinsics.checkNotNull(this.binding);
        ((AdminPasswordBinding) this.binding).d.setRegularly(this.passwordRule);
        Intrinsics.checkNotNull(this.binding);
        ((AdminPasswordBinding) this.binding).b.setRegularly(this.passwordRule);
        Intrinsics.checkNotNull(this.binding);
        ((AdminPasswordBinding) this.binding).a.setRegularly(this.passwordRule);
        Intrinsics.checkNotNull(this.binding);
        // If the layout has no inner EditText, focus and keyboard are skipped without error.
        final EditText editText = ((AdminPasswordBinding) this.binding).d.getEditText();
        if (editText != null) {
            // The keyboard is requested only when focus succeeds; flag 1 is
            // InputMethodManager.SHOW_IMPLICIT, and on failure a warning is logged and no keyboard
            // is shown.
            if (editText.requestFocus()) {
                final Context applicationContext = editText.getContext().getApplicationContext();
                ((InputMethodManager) applicationContext.getSystemService("input_method")).showSoftInput(editText, 1);
            } else {
                Log.w("QMUIKeyboardHelper", "showSoftInput() can not get focus");
            }
        }
        // A single instance is created so that the keyboard action and the button click both
        // trigger the same work.
        final DeferredAction runnable = new DeferredAction(5, this);
        Intrinsics.checkNotNull(this.binding);
        final EditText editText2 = ((AdminPasswordBinding) this.binding).a.getEditText();
        if (editText2 != null) {
            // Only input a gets an editor-action listener, so the keyboard action from d or b does
            // not submit.
            editText2.setOnEditorActionListener(new FieldEditorActionListener(1, runnable));
        }
        Intrinsics.checkNotNull(this.binding);
        final View btnSubmit = ((AdminPasswordBinding) this.binding).c;
        final View.OnClickListener submitListener = v -> runnable.invoke();
        btnSubmit.setOnClickListener(submitListener);
    }
}
