/*
 * Two distinct shared state instances, IDLE and STOPPED, with no fields of their own.
 */
package app.caltalix;

public final class IdleState extends SessionState {
   public static final IdleState IDLE = new IdleState();
   public static final IdleState STOPPED = new IdleState();
}
