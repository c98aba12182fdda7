/*
 * Adapter holding an executor, an IoFunction and a Task. dispatch schedules a CallbackTask built
 * from this dispatcher and the finished task, and the listener methods forward a value, an
 * exception or a cancellation straight into the held task.
 */
package app.tasks;

import app.core.CallbackTask;

import java.util.concurrent.Executor;

public final class TaskDispatcher implements CompletionListener, ResultListener, FailureListener, SessionHandler {
    public final int mode;

    public final Executor executor;
    public final IoFunction function;
    public final Task task;

    /**
     * Mode 0 gives CallbackTask code 8 and any other value code 9; the function is stored but not
     * called in this class.
     */
    public TaskDispatcher(Executor executor, IoFunction ioFunction, Task task, int i) {
        this.mode = i;
        this.executor = executor;
        this.function = ioFunction;
        this.task = task;
    }

    @Override // app.tasks.FailureListener
    public void onFailure(Exception exc) {
        this.task.setException(exc);
    }

    @Override // app.tasks.ResultListener
    public void onResult(Object obj) {
        this.task.setResult(obj);
    }

    @Override // app.tasks.SessionHandler
    public void onCanceled() {
        this.task.cancel();
    }

    @Override // app.tasks.CompletionListener
    public final void dispatch(Task task) {
        switch (this.mode) {
            case 0:
                this.executor.execute(new CallbackTask(this, task, 8, false));
                return;
            default:
                this.executor.execute(new CallbackTask(this, task, 9, false));
                return;
        }
    }
}
