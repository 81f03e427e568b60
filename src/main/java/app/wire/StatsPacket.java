/*
 * Turns a heap snapshot followed by samples into a packet of type 200. The packet is a header byte
 * with the sample count, the type byte, a two-byte length, a four-byte timestamp, five four-byte
 * heap counters and one 24-byte block per sample. The block layout is the same one SamplesPacket
 * uses. The timestamp comes from the builder's startTime. The builder's statsBuilder starts out
 * null and must be set before encode, because encode reads every counter field.
 */
package app.wire;

public final class StatsPacket extends Packet {
   public final long timestamp;
   public final HeapStats stats;
   public final Sample[] samples;

   public StatsPacket(StatsPacket.StatsPacketBuilder builder) {
      super(builder);
      this.timestamp = builder.startTime;
      this.stats = builder.statsBuilder;
      this.samples = builder.sampleList;
   }

   @Override
   public final byte[] encode() {
      // The low five bits of the sample count with the top bit set.
      byte header = (byte) ((byte) (this.samples.length & 0x1f) | 0x80);
      byte[] timestampBytes = WireUtils.longToBytes(this.timestamp, 4);
      byte[] typeBytes = WireUtils.longToBytes(200L, 1);
      // The counters go out as allocated, free, used, class count and array count; this order is
      // fixed by the concatenation below, not by the order HeapStats declares them.
      byte[] bytesAllocated = WireUtils.longToBytes(this.stats.bytesAllocated, 4);
      byte[] bytesFree = WireUtils.longToBytes(this.stats.bytesFree, 4);
      byte[] bytesUsed = WireUtils.longToBytes(this.stats.bytesUsed, 4);
      byte[] classCount = WireUtils.longToBytes(this.stats.classCount, 4);
      byte[] arrayCount = WireUtils.longToBytes(this.stats.arrayCount, 4);
      int i = 0;
      byte[] payload = new byte[0];
      Sample[] samples = this.samples;
      if (samples.length > 0) {
         byte[] blocks = new byte[0];
         int length = samples.length;
         for (; i < length; i++) {
            Sample sample = samples[i];
            // Same 24-byte layout as SamplesPacket: timestamp 4, cpuLoad 1 with the fraction
            // dropped, flags 3, then four 4-byte byte counts, each keeping only its low bytes.
            byte[] sampleTimestamp = WireUtils.longToBytes(sample.timestampNanos, 4);
            byte[] cpuLoadBytes = WireUtils.longToBytes((long) sample.cpuLoad, 1);
            byte[] flagsBytes = WireUtils.longToBytes(sample.flags, 3);
            byte[] minBytes = WireUtils.longToBytes(sample.minBytes, 4);
            byte[] maxBytes = WireUtils.longToBytes(sample.maxBytes, 4);
            byte[] allocBytes = WireUtils.longToBytes(sample.allocBytes, 4);
            byte[] freeBytes = WireUtils.longToBytes(sample.freeBytes, 4);
            blocks = WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(
                  WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(blocks, sampleTimestamp),
                        cpuLoadBytes), flagsBytes), minBytes), maxBytes), allocBytes), freeBytes);
         }
         payload = WireUtils.concatBytes(payload, blocks);
      }
      // length in 32-bit words minus one
      byte[] lengthBytes = WireUtils.longToBytes((timestampBytes.length + 4 + bytesAllocated.length + bytesFree.length
            + bytesUsed.length + classCount.length + arrayCount.length + payload.length) / 4 - 1, 2);
      // The fixed part is 28 bytes, so with no samples the length field is 6; one sample makes the
      // packet 52 bytes and the length field 52 / 4 - 1 = 12.
      return WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(
            WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(
                  WireUtils.concatBytes(new byte[]{header}, typeBytes), lengthBytes), timestampBytes), bytesAllocated),
                  bytesFree), bytesUsed), classCount), arrayCount), payload);
   }

   public static final class StatsPacketBuilder extends Packet.PacketBuilder {
      public long startTime;
      public HeapStats statsBuilder;
      public Sample[] sampleList = new Sample[0];

      public StatsPacketBuilder() {
         super(200);
      }
   }
}
