package app.home;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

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
        ContinuationInterceptor interceptorKey = ContinuationInterceptor.Key;
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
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
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                CoroutineContext mainContext = Dispatchers.getMain();
                ServiceMenuFirstTask task = new ServiceMenuFirstTask(serviceMenuDialog, null);
                // 2 & 1 is 0, so mainContext is always chosen.
                CoroutineContext context = (2 & 1) != 0 ? emptyContext : mainContext;
                CoroutineStart start = CoroutineStart.DEFAULT;
                CoroutineContext combined = l7.C_2.k(emptyContext, context, true);
                CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                // The default dispatcher is added only when the combined context has no entry
                // under interceptorKey and is not already that dispatcher.
                CoroutineContext launchContext = combined != defaultDispatcher2 && combined.d0(interceptorKey) == null ? combined.v(defaultDispatcher2) : combined;
                CoroutineStart start2 = CoroutineStart.DEFAULT;
                l7.a_2 coroutine = new Job(launchContext, true);
                coroutine.X(start, coroutine, task);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(serviceMenuDialog, "this$0");
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                CoroutineContext mainContext = Dispatchers.getMain();
                ServiceMenuSecondTask task = new ServiceMenuSecondTask(serviceMenuDialog, null);
                CoroutineContext context = (2 & 1) != 0 ? emptyContext : mainContext;
                CoroutineStart start = CoroutineStart.DEFAULT;
                CoroutineContext combined = l7.C_2.k(emptyContext, context, true);
                CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                CoroutineContext launchContext = combined != defaultDispatcher2 && combined.d0(interceptorKey) == null ? combined.v(defaultDispatcher2) : combined;
                CoroutineStart start2 = CoroutineStart.DEFAULT;
                l7.a_2 coroutine = new Job(launchContext, true);
                coroutine.X(start, coroutine, task);
                break;
            }
        }
    }
}
