/*
 * Handles callbacks from the signing screen as a Function1 that takes a Boolean and returns Unit.
 * Mode 0 mirrors the pad's signed state into firstButton and into the activity's pendingFlag,
 * which SignatureClickListener reads when submitting. Other modes lock both buttons once a
 * non-null result arrives, then close either this activity alone or every activity, depending on
 * MMKVHelper.
 */
package app.ui.handlers;

import com.brarovik.opc.ui.SignatureActivity;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.MMKVHelper;

import app.ui.ScrollSignatureBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureCallback implements Function1 {

    public final SignatureActivity activity;
    // 0 reacts to the pad's signed state, anything else to the submit result
    public final int mode;

    public SignatureCallback(SignatureActivity signatureActivity, int i) {
        this.mode = i;
        this.activity = signatureActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SignatureActivity signatureActivity = this.activity;
        int i = this.mode;
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                // Unboxing assumes a non-null value; null here throws NullPointerException before
                // the button changes.
                boolean booleanValue = bool.booleanValue();
                int signedDefaultCode = SignatureActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(signatureActivity, "this$0");
                ScrollSignatureBinding scrollSignatureBinding = signatureActivity.binding;
                if (scrollSignatureBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                scrollSignatureBinding.firstButton.setEnabled(booleanValue);

                // pendingFlag later decides whether the pad's bitmap is captured on submit; false
                // makes the submit send a null bitmap.
                signatureActivity.pendingFlag = booleanValue;
                return unit;
            default:
                int finishDefaultCode = SignatureActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(signatureActivity, "this$0");
                // A null result is ignored. true and false are treated alike, because only the
                // presence of a value is checked.
                if (bool != null) {
                    ScrollSignatureBinding secondButtonBinding = signatureActivity.binding;
                    if (secondButtonBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Both buttons are disabled before closing, so no click can reach them while
                    // the finish is in progress.
                    secondButtonBinding.secondButton.setEnabled(false);

                    ScrollSignatureBinding firstButtonBinding = signatureActivity.binding;
                    if (firstButtonBinding != null) {
                        firstButtonBinding.firstButton.setEnabled(false);

                        // When shouldAutostartForegroundUi() is false, every activity tracked by
                        // ActivityManager is finished; when it is true, only this activity is.
                        if (!MMKVHelper.getInstance().shouldAutostartForegroundUi()) {
                            ActivityManager.getInstance().finishAll();
                        } else {
                            signatureActivity.finish();
                        }
                        return unit;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return unit;
        }
    }
}
