/*
 * Wraps a Material text field so that its EditText child gets a validation rule picked by the
 * input_rule XML attribute. The constructor turns that attribute into a ValidationRule. addView
 * then gives the EditText the rule's input type, a ValidationTextWatcher and a focus listener, and
 * keeps the watcher in textWatcher. validate() checks the trimmed text against the rule's pattern
 * and shows or clears the rule's error message. setRegularly swaps the rule later on both the
 * field and the watcher.
 */
package com.brarovik.opc.ui.views.textinput;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import app.payment.response.AppContextHolder;
import com.brarovik.opc.R;

import java.util.regex.Pattern;

import app.actions.IndexedAction;
import listeners.FocusListener;
import app.core4.ResourceIds;

import validation.ValidationRule;
import validation.ValidationTextWatcher;

/**
 * 自定义的TextInputLayout
 *
 */
public class WizarTextInputLayout extends TextInputLayout {

    public ValidationTextWatcher textWatcher;
    public ValidationRule inputType = ValidationRule.any;

    /**
     * Reads the input_rule attribute as an integer index that picks
     * the ValidationRule. When the attribute is absent, the index is 0 and the rule stays any.
     */
    public WizarTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Resources.Theme theme = context.getTheme();
        // The attribute array has a single entry, so index 0 below is input_rule. The TypedArray
        // is released by recycle further down and must not be read after that.
        TypedArray ta = theme.obtainStyledAttributes(attrs, new int[]{R.attr.input_rule}, 0, 0);
        switch (ta.getInt(0, 0)) {
            // default shares the body of case 0, so any stored value outside 0 to 24 also falls
            // back to any; a value of 13, for example, picks ip.
            default:
            case 0:
                inputType = ValidationRule.any;
                break;
            case 1:
                inputType = ValidationRule.notEmpty;
                break;
            case 2:
                inputType = ValidationRule.superPass;
                break;
            case 3:
                inputType = ValidationRule.mid;
                break;
            case 4:
                inputType = ValidationRule.tid;
                break;
            case 5:
                inputType = ValidationRule.amount;
                break;
            case 6:
                inputType = ValidationRule.batch;
                break;
            case 7:
                inputType = ValidationRule.trace;
                break;
            case 8:
                inputType = ValidationRule.expirydate;
                break;
            case 9:
                inputType = ValidationRule.olddate;
                break;
            case 10:
                inputType = ValidationRule.transRetryTimes;
                break;
            case 11:
                inputType = ValidationRule.maxTransStore;
                break;
            case 12:
                inputType = ValidationRule.tiPratio;
                break;
            case 13:
                inputType = ValidationRule.ip;
                break;
            case 14:
                inputType = ValidationRule.port;
                break;
            case 15:
                inputType = ValidationRule.tpdu;
                break;
            case 16:
                inputType = ValidationRule.CommTimeout;
                break;
            case 17:
                inputType = ValidationRule.KeyClear;
                break;
            case 18:
                inputType = ValidationRule.KeyIndex;
                break;
            case 19:
                inputType = ValidationRule.OpterId;
                break;
            case 20:
                inputType = ValidationRule.OpterPass;
                break;
            case 21:
                inputType = ValidationRule.Phone;
                break;
            case 22:
                inputType = ValidationRule.Pan;
                break;
            case 23:
                inputType = ValidationRule.RRN;
                break;
            case 24:
                inputType = ValidationRule.adminPass;
                break;
        }
        ta.recycle();

        setErrorTextAppearance(2131821774);
        setHintTextAppearance(2131821775);
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        // super.addView must run first, because TextInputLayout takes an EditText child as its
        // edit text there; that is what lets getEditText below return this child.
        super.addView(child, index, params);
        if (!(child instanceof EditText)) {
            return;
        }

        // Each EditText added builds a fresh watcher, which replaces textWatcher; it starts with
        // empty text, no error shown, and the rule current at this moment.
        ValidationTextWatcher watcher = new ValidationTextWatcher(0);
        watcher.previousText = "";
        watcher.currentText = "";
        watcher.errorShown = false;
        watcher.hideErrorTask = new IndexedAction(22, watcher);
        watcher.view = this;
        watcher.rule = inputType;
        textWatcher = watcher;
        getEditText().setInputType(inputType.inputType);
        getEditText().addTextChangedListener(textWatcher);
        getEditText().setOnFocusChangeListener(new FocusListener(this, 1));
    }

    /**
     * Replaces the rule after inflation. It dereferences getEditText, so the EditText child must
     * already be attached, and it also updates the watcher's rule so later edits are checked
     * against the new one.
     */
    public void setRegularly(ValidationRule inputType) {
        this.inputType = inputType;
        getEditText().setInputType(inputType.inputType);
        if (textWatcher != null) {
            textWatcher.rule = inputType;
        }
    }

    /**
     * 返回 true 表示输入不符合规则
     */
    public final boolean validate() {
        boolean validate = true;
        if (inputType != null) {
            String pattern = inputType.matchPattern;
            if (!TextUtils.isEmpty(pattern)) {
                // matches() needs the whole trimmed text to fit the pattern, and an empty pattern
                // counts as a pass. With a pattern of \d{3}, for example, " 123 " trims to "123"
                // and passes, while "1234" fails.
                if (!Pattern.compile(pattern).matcher(getText()).matches()) {
                    validate = false;
                }
            }
        }
        // The message is looked up before the outcome is used and is swapped for an empty string
        // on success, so passing input clears any earlier error.
        String hintText = AppContextHolder.getContext().getString(inputType.errorMessageId);
        if (validate) {
            hintText = "";
        }

        setErrorNotChangeOfFocus(hintText);
        return !validate;
    }

    /** True while the field holds nothing but whitespace. */
    public final boolean isInputEmpty() {
        return getText().isEmpty();
    }

    public String getText() {
        // Trimmed, so validate and isInputEmpty ignore leading and trailing spaces; "  " reads as
        // "".
        return getEditText().getText().toString().trim();
    }

    @Override
    public void setError(final CharSequence error) {
        super.setError(error);
        super.setError(error);
        // On a cleared error, the textinput_error view is set to GONE so it takes no space under
        // the field; a non-empty error leaves its visibility to the superclass.
        if (TextUtils.isEmpty(error)) {
            final View errorView = findViewById(R.id.textinput_error);
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
        }
    }

    /**
     * Records which of the two setters below last set an error: true after setErrorChangeOfFocus,
     * false after setErrorNotChangeOfFocus, which validate uses.
     */
    public boolean focusErrorPending = false;

    public void setErrorChangeOfFocus(String error) {
        focusErrorPending = true;
        setError(error);
    }

    public void setErrorNotChangeOfFocus(CharSequence error) {
        focusErrorPending = false;
        setError(error);
    }

    @Override
    public void setHint(int hintResId) {
        // Resolves the resource through the context held by AppContextHolder rather than the
        // view's own, then passes the string to the CharSequence overload.
        super.setHint(AppContextHolder.getContext().getString(hintResId));
    }
}
