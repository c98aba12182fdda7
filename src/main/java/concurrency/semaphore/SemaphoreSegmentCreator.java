/*
 * Function reference used as a factory through INSTANCE: invoke unboxes the id through Number,
 * casts the previous segment and returns a new SemaphoreSegment with 0 as its third argument.
 */
package concurrency.semaphore;

import b7.Function2;

import c7.FunctionReferenceImpl;

public final class SemaphoreSegmentCreator extends FunctionReferenceImpl implements Function2 {
   public static final SemaphoreSegmentCreator INSTANCE;

   @Override
   public final Object invoke(Object p1, Object p2) {
      long id = ((Number)p1).longValue();
      SemaphoreSegment prev = (SemaphoreSegment)p2;
      int segmentSize = SemaphoreSupport.SEGMENT_SIZE;
      return new SemaphoreSegment(id, prev, 0);
   }

   static {
      // The descriptor names createSegment taking a long and a segment and returning a segment,
      // the shape that invoke implements.
      SemaphoreSegmentCreator creator = new SemaphoreSegmentCreator(2, SemaphoreSupport.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);
      INSTANCE = creator;
   }

   public SemaphoreSegmentCreator(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
