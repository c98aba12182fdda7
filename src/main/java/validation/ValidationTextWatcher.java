/*
 * Keeps an input field's text within a ValidationRule's edit pattern by undoing any insertion that
 * breaks it. beforeTextChanged saves the old text, onTextChanged compares it with the new text and
 * restores it when needed, and afterTextChanged reschedules hideErrorTask while the text is
 * acceptable. mode 0 treats view as a WizarTextInputLayout and any other mode as an EditText.
 * view, rule and hideErrorTask must be set before the first text event, because the handlers use
 * them.
 */
package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import app.payment.response.AppContextHolder;
import com.brarovik.opc.ui.views.textinput.WizarTextInputLayout;

import java.util.regex.Pattern;

public final class ValidationTextWatcher implements TextWatcher {

    public final int mode;
    public Runnable hideErrorTask;
    public View view;
    public String currentText;
    /**
     * True while a rejection is under way. The setText that restores the old text fires the
     * watcher again, and that call only clears the flag instead of checking again.
     */
    public boolean errorShown;
    public String previousText;
    public ValidationRule rule;

    public ValidationTextWatcher(int mode){
        this.mode = mode;
    }

    private final void onTextChanged1(CharSequence charSequence, int start, int before, int count){
        this.currentText = charSequence.toString();
        if (!this.errorShown) {
            boolean shouldShwoError = false;
            // Rejects only when the new text fails editPattern, the old text passed it, and the
            // text grew, so deletions are let through. Example with mid: "ABC" to "ABC-" is
            // rejected, and since "ABC" is not 15 characters the message is set before "ABC"
            // returns.
            if (this.rule != ValidationRule.any && !Pattern.compile(this.rule.editPattern).matcher(this.currentText).matches() && Pattern.compile(this.rule.editPattern).matcher(this.previousText).matches()) {
                shouldShwoError = previousText.length() < this.currentText.length();
            }
            this.errorShown = shouldShwoError;
            EditText editText = (EditText)this.view;
            if (errorShown) {
                if (!Pattern.compile(rule.matchPattern).matcher(previousText).matches()) {
                    editText.setError(AppContextHolder.getContext().getString(rule.errorMessageId));
                }
                editText.setText(previousText);
                // Puts the cursor at the end of the restored text.
                editText.setSelection(editText.getText().length());
            } else {
                editText.setError(null);
            }
        } else {
            // this change came from restoring the previous text
            this.errorShown = false;
        }
    }

    private final void onTextChanged0(CharSequence charSequence, int start, int before, int count){
        this.currentText = charSequence.toString();
        if(!errorShown){
            errorShown = false;
            if(rule != ValidationRule.any && !Pattern.compile(rule.editPattern).matcher(currentText).matches() && Pattern.compile(rule.editPattern).matcher(previousText).matches()){
                if(previousText.length() < this.currentText.length()){
                    errorShown = true ;
                }
            }
            WizarTextInputLayout wizarTextInputLayout = (WizarTextInputLayout) view;
            if(errorShown){
                // Removes any pending hideErrorTask so that an earlier scheduled run does not
                // clear the new error.
                wizarTextInputLayout.removeCallbacks(hideErrorTask);
                if(!Pattern.compile(rule.matchPattern).matcher(previousText).matches()){
                    wizarTextInputLayout.setErrorChangeOfFocus(AppContextHolder.getContext().getString(rule.errorMessageId));
                }
                ((WizarTextInputLayout) this.view).getEditText().setText(previousText);
                ((WizarTextInputLayout) this.view).getEditText().setSelection(wizarTextInputLayout.getEditText().getText().length());
            } else {
                wizarTextInputLayout.setErrorNotChangeOfFocus(null);
            }
        }else {
            // this change came from restoring the previous text
            this.errorShown = false;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count){
        switch (this.mode){
            case 0:{
                this.onTextChanged0(s, start, before, count);
                return;
            }
            default:{
                this.onTextChanged1(s, start, before, count);
            }
        }
    }

    private final void afterTextChanged1(Editable editable){
        if(Pattern.compile(this.rule.editPattern).matcher(editable.toString()).matches()){
            EditText editText = (EditText)this.view;
            Runnable runnable;
            runnable = this.hideErrorTask;
            editText.removeCallbacks(runnable);
            // Runs the task 1500 ms after the latest acceptable change; removing it first leaves
            // only one pending run.
            editText.postDelayed(runnable, 1500L);
        }
    }

    private final void afterTextChanged0(Editable editable){
        if(Pattern.compile(this.rule.editPattern).matcher(editable.toString()).matches()){
            WizarTextInputLayout text = (WizarTextInputLayout)this.view;
            Runnable runnable = this.hideErrorTask;
            text.removeCallbacks(runnable);
            text.postDelayed(runnable, 1500L);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable){
        switch (this.mode){
            case 0:{
                this.afterTextChanged0(editable);
                return;
            }
            default:{
                this.afterTextChanged1(editable);
            }
        }
    }

    private final void beforeTextChanged0(CharSequence charSequence, int start, int before, int count){
        // Snapshot that onTextChanged compares against and restores when it rejects an insertion.
        this.previousText = charSequence.toString();
    }

    private final void beforeTextChanged1(CharSequence charSequence, int start, int before, int count){
        this.previousText = charSequence.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after){
        switch (this.mode){
            case 0:{
                this.beforeTextChanged0(s, start, count, after);
                return;
            }
            default:{
                this.beforeTextChanged1(s, start, count, after);
            }
        }
    }
}
