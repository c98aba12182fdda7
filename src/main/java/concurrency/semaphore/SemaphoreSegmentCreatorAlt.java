/*
 * Builds a SemaphoreSegment exactly as SemaphoreSegmentCreator does, from an id unboxed through
 * Number and the previous segment, passing 0 as the third argument.
 */
package concurrency.semaphore;

import b7.Function2;

import c7.FunctionReferenceImpl;

public final class SemaphoreSegmentCreatorAlt extends FunctionReferenceImpl implements Function2 {
   public static final SemaphoreSegmentCreatorAlt INSTANCE;

   @Override
   public final Object invoke(Object p1, Object p2) {
      long id = ((Number)p1).longValue();
      SemaphoreSegment prev = (SemaphoreSegment)p2;
      int segmentSize = SemaphoreSupport.SEGMENT_SIZE;
      return new SemaphoreSegment(id, prev, 0);
   }

   public SemaphoreSegmentCreatorAlt(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   static {
      // Registered with the same owner, name and descriptor as SemaphoreSegmentCreator, so both
      // references describe one createSegment function.
      SemaphoreSegmentCreatorAlt creator = new SemaphoreSegmentCreatorAlt(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
      INSTANCE = creator;
   }
}
