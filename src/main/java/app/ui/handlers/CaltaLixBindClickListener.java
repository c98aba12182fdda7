/*
 * Click handler shared by two buttons on the bind screen and selected by index. Index 0 goes back;
 * any other index reads the serial field and submits it. The serial is trimmed first. Empty input
 * shows an error and stops. Otherwise the submit button is disabled and a coroutine is launched in
 * the activity's lifecycle scope that calls submitDeviceCodeTask with the trimmed serial. The
 * activity's binding must already be set, or each access throws an uninitialised-property
 * exception.
 */
package app.ui.handlers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;

import android.view.View;

import app.ui.BindActivityBinding;
import com.brarovik.opc.R;
import com.brarovik.opc.ui.CaltaLixBindActivity;
import kotlin.jvm.internal.Intrinsics;

public final class CaltaLixBindClickListener implements View.OnClickListener {
    /**
     * 0 means back; every other value means submit.
     */
    public final int index;
    public final CaltaLixBindActivity activity;

    public CaltaLixBindClickListener(CaltaLixBindActivity caltaLixBindActivity, int i) {
        this.index = i;
        this.activity = caltaLixBindActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CaltaLixBindActivity caltaLixBindActivity = this.activity;
        switch (this.index) {
            case 0: {
                int defaultValue = CaltaLixBindActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(caltaLixBindActivity, "this$0");
                caltaLixBindActivity.onBackPressed();
                return;
            }
            default: {
                int defaultValue = CaltaLixBindActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(caltaLixBindActivity, "this$0");
                // binding is a late-initialised property, so it is re-read and checked on each use
                // below.
                BindActivityBinding bindActivityBinding = caltaLixBindActivity.binding;
                if (bindActivityBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Trimming makes input such as "  " count as empty, and it strips padding from a
                // serial like " AB12 ", which becomes "AB12".
                String strTrim = kotlin.text.StringsKt.trim(bindActivityBinding.serialInput.getText().toString()).toString();
                // On empty input the button stays enabled and only the error text changes; nothing
                // is submitted.
                if (strTrim.length() == 0) {
                    BindActivityBinding bindActivityBinding2 = caltaLixBindActivity.binding;
                    if (bindActivityBinding2 != null) {
                        bindActivityBinding2.errorText.setText(R.string.enter_terminal_serial_error);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                BindActivityBinding bindActivityBinding3 = caltaLixBindActivity.binding;
                if (bindActivityBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Disables the button while the entered serial is submitted in the background
                bindActivityBinding3.submitButton.setEnabled(false);
                // The lifecycle scope cancels the launched job when the activity is destroyed. The
                // lambda captures the trimmed string, so later edits to the field do not change
                // what is submitted.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(caltaLixBindActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> SubmitDeviceCodeTaskKt.submitDeviceCodeTask(caltaLixBindActivity, strTrim, cont));
                return;
            }
        }
    }
}
