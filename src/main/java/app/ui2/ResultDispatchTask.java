/*
 * Delivers a failed image load back to its caller. When isCurrentLoad accepts requestId, onFailure
 * receives the exception held in lastError; otherwise the failure is dropped without any call.
 */
package app.ui2;



/**
 * Types 0 and 1 deliver a load failure and behave the same.
 */
public final class ResultDispatchTask implements Runnable {
    public final int taskType;
    /**
     * finisher holds lastError, handler holds onFailure and source holds isCurrentLoad, all kept
     * as Object and cast back in run.
     */
    public final Object finisher;
    public final Object handler;
    public final Object source;
    public final int requestId;

    public ResultDispatchTask(kotlin.jvm.functions.Function1 callbackAdapter, int i, kotlin.jvm.functions.Function1 onFailure, kotlin.jvm.internal.Ref.ObjectRef lastError, int i2) {
        this.taskType = i2;
        this.source = callbackAdapter;
        this.requestId = i;
        this.handler = onFailure;
        this.finisher = lastError;
    }

    @Override
    public final void run() {
        // Any type other than 0 or 1 does nothing.
        switch (this.taskType) {
            case 0: {
                kotlin.jvm.functions.Function1 isCurrentLoad = (kotlin.jvm.functions.Function1) this.source;
                kotlin.jvm.functions.Function1 onFailure = (kotlin.jvm.functions.Function1) this.handler;
                kotlin.jvm.internal.Ref.ObjectRef lastError = (kotlin.jvm.internal.Ref.ObjectRef) this.finisher;
                if (((Boolean) isCurrentLoad.invoke(Integer.valueOf(this.requestId))).booleanValue()) {
                    // The exception is read from the holder when this runs, which gives the last
                    // error that ImageLoadTask stored.
                    onFailure.invoke(lastError.element);
                }
                break;
            }
            case 1: {
                kotlin.jvm.functions.Function1 isCurrentLoad2 = (kotlin.jvm.functions.Function1) this.source;
                kotlin.jvm.functions.Function1 onFailure2 = (kotlin.jvm.functions.Function1) this.handler;
                kotlin.jvm.internal.Ref.ObjectRef lastError2 = (kotlin.jvm.internal.Ref.ObjectRef) this.finisher;
                if (((Boolean) isCurrentLoad2.invoke(Integer.valueOf(this.requestId))).booleanValue()) {
                    onFailure2.invoke(lastError2.element);
                }
                break;
            }
        }
    }
}
