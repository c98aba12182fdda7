package app.fragment;

import app.caltalix.BindActivityManager;
import app.caltalix.NeedDeviceCode;
import app.caltalix.Unbound;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * The app's own kinds of DelegateHolder, which stays out of the build with the library code merged
 * into it. {@code kind} selects the role and what {@code delegate} holds: 5 collects the CaltaLix
 * session state for a BindActivityManager, 19 is a dialog action that resumes a continuation, 20
 * holds the PaymentSettingsFragment of the power-on dialog.
 */
public final class AppDelegateHolder implements FlowCollector, QMUIDialogAction.ActionListener {
    public final Object delegate;
    public final int kind;

    public AppDelegateHolder(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // Clearing launched lets showBindActivityIfNeeded open the bind screen again for these two
        // states.
        if ((obj instanceof NeedDeviceCode) || (obj instanceof Unbound)) {
            BindActivityManager bindActivityManager = (BindActivityManager) this.delegate;
            bindActivityManager.setLaunched(false);
            bindActivityManager.showBindActivityIfNeeded();
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        ((Continuation) this.delegate).resumeWith(Unit.INSTANCE);
    }
}
