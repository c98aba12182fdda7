/*
 * Receives a value; the dispatchers forward it into a Task's setResult.
 */
package app.tasks;

public interface ResultListener {
    void onResult(Object obj);
}
