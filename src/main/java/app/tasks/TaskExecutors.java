/*
 * Shared executors: mainExecutor posts to the main Looper, directExecutor runs each runnable
 * inline.
 */
package app.tasks;

public abstract class TaskExecutors {
    public static final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    public static final SwitchableExecutor directExecutor = new SwitchableExecutor(0);
}
