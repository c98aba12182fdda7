package app.home;

import android.view.View;

import app.dialog.ServiceMenuDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ServiceMenuDialog target;

    public DialogClickListener(ServiceMenuDialog serviceMenuDialog, int i) {
        this.mode = i;
        this.target = serviceMenuDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        R6.e_2 interceptorKey = R6.e_2.b;
        R6.j_2 emptyContext = R6.j_2.b;
        ServiceMenuDialog serviceMenuDialog = this.target;
        switch (this.mode) {
            // Mode 0 closes the menu. Mode 1 launches ServiceMenuFirstTask and any other mode
            // launches ServiceMenuSecondTask, each on its own new coroutine.
            case 0:
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                serviceMenuDialog.dismiss();
                break;
            case 1: {
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                s7.e_2 defaultDispatcher = l7.L_2.a;
                R6.i_2 mainContext = q7.o_2.a;
                ServiceMenuFirstTask task = new ServiceMenuFirstTask(serviceMenuDialog, null);
                // 2 & 1 is 0, so mainContext is always chosen.
                R6.i_2 context = (2 & 1) != 0 ? emptyContext : mainContext;
                l7.A_2 start = l7.A_2.DEFAULT;
                R6.i_2 combined = l7.C_2.k(emptyContext, context, true);
                s7.e_2 defaultDispatcher2 = l7.L_2.a;
                // The default dispatcher is added only when the combined context has no entry
                // under interceptorKey and is not already that dispatcher.
                R6.i_2 launchContext = combined != defaultDispatcher2 && combined.d0(interceptorKey) == null ? combined.v(defaultDispatcher2) : combined;
                l7.A_2 start2 = l7.A_2.DEFAULT;
                l7.a_2 coroutine = new l7.y0_2(launchContext, true);
                coroutine.X(start, coroutine, task);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                s7.e_2 defaultDispatcher = l7.L_2.a;
                R6.i_2 mainContext = q7.o_2.a;
                ServiceMenuSecondTask task = new ServiceMenuSecondTask(serviceMenuDialog, null);
                R6.i_2 context = (2 & 1) != 0 ? emptyContext : mainContext;
                l7.A_2 start = l7.A_2.DEFAULT;
                R6.i_2 combined = l7.C_2.k(emptyContext, context, true);
                s7.e_2 defaultDispatcher2 = l7.L_2.a;
                R6.i_2 launchContext = combined != defaultDispatcher2 && combined.d0(interceptorKey) == null ? combined.v(defaultDispatcher2) : combined;
                l7.A_2 start2 = l7.A_2.DEFAULT;
                l7.a_2 coroutine = new l7.y0_2(launchContext, true);
                coroutine.X(start, coroutine, task);
                break;
            }
        }
    }
}
