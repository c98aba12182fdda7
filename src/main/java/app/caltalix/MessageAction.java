/*
 * Runs a deferred action chosen by kind. Kind 0 completes the pending request keyed by a message,
 * and any other kind opens a copy-select dialog for a transaction on a staff menu fragment. The
 * types of message and owner change with kind, so callers must pass the matching pair or the casts
 * fail. ReadLoop builds kind 0 for pr messages and hands it to handleMessage.
 */
package app.caltalix;

import app.batch2.TransactionRecord;
import app.dialog.CopySelectDialog;
import app.keepalive.AppLogger;
import app.staffed.StaffedOpMenuFragment;
import apn.ConfigActionFunction;
import androidx.fragment.app.Fragment;
import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MessageAction implements Function0 {
    public final int kind;
    public final Object message;
    public final Object owner;

    public MessageAction(Object message, int kind, Object owner) {
        this.kind = kind;
        this.message = message;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.owner;
        Object obj = this.message;
        switch (this.kind) {
            case 0: {
                CaltaLixMessage message = (CaltaLixMessage) obj;
                CaltaLixSession session = (CaltaLixSession) obj2;
                String key = message.key;
                if (key != null) {
                    // Removing the entry before completing means a repeated message with the same
                    // key finds nothing and only logs the warning.
                    kotlinx.coroutines.CompletableDeferred pending = (kotlinx.coroutines.CompletableDeferred) session.pendingRequests.remove(key);
                    // A deferred that is already complete or cancelled makes complete return
                    // false, which also falls through to the warning.
                    if (pending != null && pending.complete(unit)) {
                        return unit;
                    }
                }
                AppLogger.warn("CaltaLixSession", "no payment waiting for k=" + key);
                return unit;
            }
            default: {
                Fragment fragment = (StaffedOpMenuFragment) obj;
                TransactionRecord transaction = (TransactionRecord) obj2;
                ConfigActionFunction onSelect = new ConfigActionFunction(fragment, 11, transaction);
                // requireContext throws if the fragment is not attached to a context.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                CopySelectDialog dialog = new CopySelectDialog(context);
                dialog.payload = onSelect;
                dialog.show();
                return unit;
            }
        }
    }
}
