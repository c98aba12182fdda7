/*
 * Callback that receives a Task; both dispatchers implement it to schedule work for that task.
 */
package app.tasks;

public interface CompletionListener {
    void dispatch(Task task);
}
