/*
 * Holds one measurement, copied from a builder whose fields all default to zero; unlike the other
 * records, its fields are not final. SamplesPacket and StatsPacket write a sample into 24 fixed
 * bytes, dropping the fraction of cpuLoad and any bits above each slot's width.
 */
package app.wire;

public final class Sample {
   public long minBytes;
   public long allocBytes;
   public int flags;
   public double cpuLoad;
   public long freeBytes;
   public long maxBytes;
   public long timestampNanos;

   public Sample(Sample.SampleBuilder builder) {
      this.timestampNanos = builder.timestampNanosBuilder;
      this.cpuLoad = builder.cpuLoadBuilder;
      this.flags = builder.flagsBuilder;
      this.minBytes = builder.minBytesBuilder;
      this.maxBytes = builder.maxBytesBuilder;
      this.allocBytes = builder.allocBytesBuilder;
      this.freeBytes = builder.freeBytesBuilder;
   }

   public static final class SampleBuilder {
      public double cpuLoadBuilder;
      public int flagsBuilder;
      public long minBytesBuilder;
      public long maxBytesBuilder;
      public long allocBytesBuilder;
      public long freeBytesBuilder;
      public long timestampNanosBuilder;
   }
}
