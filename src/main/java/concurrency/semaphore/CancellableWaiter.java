/*
 * Contract for a waiter that can be resumed with a value.
 */
package concurrency.semaphore;

public interface CancellableWaiter {
   void resume(Object value);

   Object tryResume(R6.d_2 continuation);
}
