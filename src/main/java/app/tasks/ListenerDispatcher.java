/*
 * Listener adapter whose mode, fixed by the constructor, decides how dispatch reacts to a finished
 * Task. In modes 0 to 3 dispatch filters by outcome, checks under lock that the stored listener is
 * non-null, then hands the executor a CallbackTask or DexTask carrying this dispatcher, with the
 * lock already released. The FailureListener, ResultListener and SessionHandler methods forward
 * into target cast to Task.
 */
package app.tasks;

import app.core.CallbackTask;
import app.dex.DexTask;

import java.util.concurrent.Executor;

public final class ListenerDispatcher implements CompletionListener, ResultListener, FailureListener, SessionHandler {
    /**
     * Set by the constructor: 0 session handler, 1 complete listener, 2 failure listener, 3 result
     * listener, 4 continuation with its Task.
     */
    public final int mode;

    public final Object lock;
    public final Executor executor;
    /**
     * The listener the mode calls for, or in mode 4 the Task; the mode tells which cast is valid.
     */
    public final Object target;

    public ListenerDispatcher(Executor executor, CompleteListener completeListener) {
        this.mode = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = completeListener;
    }

    /**
     * The lock guards only the null check; the callback is scheduled after it is released.
     */
    private final void notifyComplete(Task task) {
        synchronized (this.lock) {
            if (((CompleteListener) this.target) == null) return;
        }
        this.executor.execute(new CallbackTask(this, task, 10, false));
    }

    /**
     * Schedules only for a task that is neither successful nor canceled; canceled tasks are left
     * to mode 0.
     */
    private final void notifyFailure(Task task) {
        boolean successful;
        boolean canceled;

        successful = task.isSuccessful();
        if (!successful) {
            canceled = task.canceled;
            if (!canceled) {
                synchronized (this.lock) {
                    if (((FailureListener) this.target) == null) return;
                }
                this.executor.execute(new CallbackTask(this, task, 11, false));
                return;
            }
        }
    }

    /**
     * Schedules only when isSuccessful() is true; failed and canceled tasks are ignored.
     */
    private final void notifySuccess(Task task) {
        boolean successful;

        successful = task.isSuccessful();
        if (successful) {
            synchronized (this.lock) {
                if (((ResultListener) this.target) == null) return;
            }
            this.executor.execute(new CallbackTask(this, task, 12, false));
        }
    }

    @Override // app.tasks.FailureListener
    public void onFailure(Exception exc) {
        ((Task) this.target).setException(exc);
    }

    @Override // app.tasks.ResultListener
    public void onResult(Object obj) {
        ((Task) this.target).setResult(obj);
    }

    @Override // app.tasks.SessionHandler
    public void onCanceled() {
        ((Task) this.target).cancel();
    }

    /**
     * Mode 0 reacts only to canceled tasks and passes a DexTask holding this dispatcher but not
     * the task. Mode 4 takes the default branch and schedules every time, with no null check or
     * outcome filter.
     */
    @Override // app.tasks.CompletionListener
    public final void dispatch(Task task) {
        boolean canceled;
        switch (this.mode) {
            case 0:
                canceled = task.canceled;
                if (!canceled) {
                    return;
                }
                synchronized (this.lock) {
                    if (((SessionHandler) this.target) == null) return;
                }
                this.executor.execute(new DexTask(4, this));
                return;
            case 1:
                notifyComplete(task);
                return;
            case 2:
                notifyFailure(task);
                return;
            case 3:
                notifySuccess(task);
                return;
            default:
                this.executor.execute(new CallbackTask(this, task, 13, false));
                return;
        }
    }

    public ListenerDispatcher(SwitchableExecutor switchableExecutor, FailureListener failureListener) {
        this.mode = 2;
        this.lock = new Object();
        this.executor = switchableExecutor;
        this.target = failureListener;
    }

    public ListenerDispatcher(SwitchableExecutor switchableExecutor, SessionHandler sessionHandler) {
        this.mode = 0;
        this.lock = new Object();
        this.executor = switchableExecutor;
        this.target = sessionHandler;
    }

    public ListenerDispatcher(Executor executor, ResultListener resultListener) {
        this.mode = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = resultListener;
    }

    // In this mode the continuation takes the place of the lock object.
    public ListenerDispatcher(Executor executor, TaskContinuation continuation, Task task) {
        this.mode = 4;
        this.executor = executor;
        this.lock = continuation;
        this.target = task;
    }
}
