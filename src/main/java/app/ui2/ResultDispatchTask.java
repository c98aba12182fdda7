package app.ui2;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.adapter.ReadAdapter;
import app.ui.support.CallbackAdapter;

/**
 * Types 0 and 1 deliver a load failure and behave the same. Type 2 is the upload path from the
 * second constructor.
 */
public final class ResultDispatchTask implements Runnable {
    public final int taskType;
    public final Object finisher;
    public final Object handler;
    public final Object source;
    public final int requestId;

    public ResultDispatchTask(CallbackAdapter callbackAdapter, int i, kotlin.jvm.functions.Function1 onFailure, kotlin.jvm.internal.Ref.ObjectRef lastError, int i2) {
        this.taskType = i2;
        this.source = callbackAdapter;
        this.requestId = i;
        this.handler = onFailure;
        this.finisher = lastError;
    }

    /**
     * This constructor always makes a type 2 task.
     */
    public ResultDispatchTask(k2.i_2 uploader, e2.i_2 transportContext, int i, Runnable runnable) {
        this.taskType = 2;
        this.source = uploader;
        this.handler = transportContext;
        this.requestId = i;
        this.finisher = runnable;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                kotlin.jvm.functions.Function1 isCurrentLoad = (kotlin.jvm.functions.Function1) this.source;
                kotlin.jvm.functions.Function1 onFailure = (kotlin.jvm.functions.Function1) this.handler;
                kotlin.jvm.internal.Ref.ObjectRef lastError = (kotlin.jvm.internal.Ref.ObjectRef) this.finisher;
                // A failure from a superseded load is dropped, so it cannot report an error over a
                // newer load.
                if (((Boolean) isCurrentLoad.invoke(Integer.valueOf(this.requestId))).booleanValue()) {
                    onFailure.invoke(lastError.b);
                }
                break;
            }
            case 1: {
                kotlin.jvm.functions.Function1 isCurrentLoad2 = (kotlin.jvm.functions.Function1) this.source;
                kotlin.jvm.functions.Function1 onFailure2 = (kotlin.jvm.functions.Function1) this.handler;
                kotlin.jvm.internal.Ref.ObjectRef lastError2 = (kotlin.jvm.internal.Ref.ObjectRef) this.finisher;
                if (((Boolean) isCurrentLoad2.invoke(Integer.valueOf(this.requestId))).booleanValue()) {
                    onFailure2.invoke(lastError2.b);
                }
                break;
            }
            default: {
                k2.i_2 uploader = (k2.i_2) this.source;
                e2.i_2 transportContext = (e2.i_2) this.handler;
                int i = this.requestId;
                Runnable runnable = (Runnable) this.finisher;
                m2.c_2 guard = uploader.f;
                try {
                    l2.d_2 eventBus = uploader.c;
                    ReadAdapter readAdapter = new ReadAdapter(16, eventBus);
                    ((l2.j_2) guard).z(readAdapter);
                    // No active network, or one not connected, means no upload now.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.a.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // Uploads at once when connected. The finally block still runs.
                        uploader.a(transportContext, i);
                        return;
                    }
                    // Without a connection, the same context and id are handed to guard instead.
                    k2.e_2 pendingUpload = new k2.e_2(uploader, transportContext, i);
                    ((l2.j_2) guard).z(pendingUpload);
                } catch (m2.a_2 unused) {
                    k2.c_2 scheduler = uploader.d;
                    // Reschedules with the id plus one, e.g. 2 becomes 3.
                    scheduler.a(transportContext, i + 1, false);
                } finally {
                    // runnable runs on every path: the early return, the deferral and the
                    // exception.
                    runnable.run();
                }
                break;
            }
        }
    }
}
