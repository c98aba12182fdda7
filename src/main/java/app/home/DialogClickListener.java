/*
 * Handles clicks on the buttons of a ServiceMenuDialog, with one class covering every button and
 * an integer mode picking the action. The query actions run as coroutines in GlobalScope on the
 * main dispatcher, so they have no parent job tied to the dialog and keep running after the dialog
 * is dismissed.
 */
package app.home;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import android.view.View;

import app.dialog.ServiceMenuDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; 0 and 1 are the only values with their own branch, and every other
     * value selects the stop query.
     */
    public final int mode;
    public final ServiceMenuDialog target;

    public DialogClickListener(ServiceMenuDialog serviceMenuDialog, int i) {
        this.mode = i;
        this.target = serviceMenuDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServiceMenuDialog serviceMenuDialog = this.target;
        switch (this.mode) {
            // Mode 0 closes the menu. Mode 1 launches queryStart and any other mode launches
            // queryStop, each on its own new coroutine.
            case 0:
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                serviceMenuDialog.dismiss();
                break;
            case 1: {
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                // GlobalScope gives this coroutine no parent, so nothing in this class cancels it;
                // the Main dispatcher runs its non-suspending parts on the UI thread.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        (launchScope, continuation) -> QueryStartCoroutineKt.queryStart(serviceMenuDialog, continuation));
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                        (launchScope, continuation) -> QueryStopCoroutineKt.queryStop(serviceMenuDialog, continuation));
                break;
            }
        }
    }
}
