/*
 * Holds five heap counters, copied once from a builder whose public fields default to zero;
 * StatsPacket writes each value as four big-endian bytes, so only the low 32 bits of every counter
 * reach the wire.
 */
package app.wire;

public final class HeapStats {
   public final int classCount;
   public final int arrayCount;
   public final long bytesUsed;
   public final long bytesAllocated;
   public final long bytesFree;

   public HeapStats(HeapStats.HeapStatsBuilder builder) {
      this.classCount = builder.classCountBuilder;
      this.arrayCount = builder.arrayCountBuilder;
      this.bytesUsed = builder.bytesUsedBuilder;
      this.bytesAllocated = builder.bytesAllocatedBuilder;
      this.bytesFree = builder.bytesFreeBuilder;
   }

   public static final class HeapStatsBuilder {
      public int classCountBuilder;
      public int arrayCountBuilder;
      public long bytesUsedBuilder;
      public long bytesAllocatedBuilder;
      public long bytesFreeBuilder;
   }
}
