/*
 * Producer side of a Task it creates and owns: the outcome is written into that task, and the
 * first completion wins.
 */
package app.tasks;

import v2.s_2;

public final class TaskCompletionSource {
    public final Task task = new Task();

    public final void setResult(Object tresult) {
        task.setResult(tresult);
    }

    /**
     * Returns false and keeps the first outcome if the task is already complete; otherwise marks
     * it complete under the task's lock and flushes the listener queue after releasing it.
     */
    public final boolean trySetException(Exception exc) {
        Task task2 = task;
        s_2.e(exc, "Exception must not be null");
        synchronized (task2.lock) {
            if (task2.complete) {
                return false;
            }
            task2.complete = true;
            task2.exception = exc;
        }
        task2.listenerQueue.flush(task2);
        return true;
    }

    /**
     * Same as trySetException but for a result; a second completion is dropped without any signal.
     */
    public final void trySetResult(Object tresult) {
        Task task2 = task;
        synchronized (task2.lock) {
            if (task2.complete) {
                return;
            }
            task2.complete = true;
            task2.result = tresult;
        }
        task2.listenerQueue.flush(task2);
    }
}
