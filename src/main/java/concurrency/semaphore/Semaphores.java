package concurrency.semaphore;

import B8.G_2;

/**
 * Holds the shared NO_OWNER marker and the factory for new locks.
 */
public abstract class Semaphores {
   public static final G_2 NO_OWNER = new G_2(27, "NO_OWNER");

   // Creates a lock that starts unlocked
   public static OwnedLock create() {
      return new OwnedLock(false);
   }
}
