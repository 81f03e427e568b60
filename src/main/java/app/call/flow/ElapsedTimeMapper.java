/*
 * Holds one base value and subtracts each incoming elapsed tick from it, so with baseTime 30 a
 * tick of 12 maps to 18 and ticks above 30 give negatives.
 */
package app.call.flow;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

// Maps an elapsed tick t to baseTime - t.
public final class ElapsedTimeMapper implements Function {
   public final long baseTime;

   @Override
   public final Object apply(Object value) {
      long baseTime = this.baseTime;
      Long elapsed = (Long)value;
      Intrinsics.checkNotNullParameter(elapsed, "t");
      return Long.valueOf(baseTime - elapsed);
   }

   public ElapsedTimeMapper(long baseTime) {
      this.baseTime = baseTime;
   }
}
