/*
 * Base task type whose subclasses implement handle to process an Event.
 */
package app.event;

import task.BaseTask;

import model.Event;

public abstract class EventHandler extends BaseTask {
    public abstract void handle(Event event);
}
