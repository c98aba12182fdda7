/*
 * Checks an input dialog's text against the rule's pattern: a full match closes the dialog and
 * resumes the stored continuation with the text, while a mismatch puts the rule's error message on
 * the field and leaves the dialog open for another try.
 */
package app.home;

import android.widget.EditText;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.dialog.InputDialog;
import validation.ValidationRule;

/**
 * 用正则校验输入：匹配时关闭对话框并返回输入内容，否则显示错误提示。
 */
public final class PatternInputValidator implements Function2<EditText, InputDialog, Unit> {
    private final ValidationRule rule;
    private final Continuation continuation;
    private final BaseFragment fragment;

    public PatternInputValidator(ValidationRule rule, Continuation continuation, BaseFragment fragment) {
        this.rule = rule;
        this.continuation = continuation;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(EditText editText, InputDialog dialog) {
        var inputText2 = rule;
        // matches() needs the whole text to fit the pattern, not just a substring; the pattern is
        // compiled again on each call.
        var pattern = Pattern.compile(inputText2.getMatchPattern());
        if (pattern.matcher(editText.getText()).matches()) {
            dialog.dismiss();

            var text = editText.getText().toString();
            continuation.resumeWith(text == null ? "" : text);
        } else {
            var activity = fragment.getActivity();
            editText.setError(activity != null ? activity.getString(inputText2.getErrorMessageId()) : null);
        }

        return Unit.INSTANCE;
    }
}
