/*
 * Function from a Task to a value that may throw IOException.
 */
package app.tasks;

import java.io.IOException;

public interface IoFunction {
    Object apply(Task task) throws IOException;
}
