/*
 * Turns a session id and a list of samples into a packet of type 201. The packet is a header byte
 * with the sample count, the type byte, a two-byte length, a four-byte session id and then one
 * 24-byte block per sample. The session id is filled from the builder's startTime field. No
 * padding is added, because every part is already a multiple of four bytes.
 */
package app.wire;

public final class SamplesPacket extends Packet {
   public final long sessionId;
   public final Sample[] samples;

   public SamplesPacket(SamplesPacket.SamplesPacketBuilder builder) {
      super(builder);
      this.sessionId = builder.startTime;
      this.samples = builder.sampleList;
   }

   @Override
   public final byte[] encode() {
      // The low five bits of the sample count with the top bit set, so two samples give 0x82.
      byte header = (byte) ((byte) (this.samples.length & 0x1f) | 0x80);
      byte[] sessionIdBytes = WireUtils.longToBytes(this.sessionId, 4);
      byte[] typeBytes = WireUtils.longToBytes(201L, 1);
      byte[] payload = new byte[0];
      Sample[] samples = this.samples;
      if (samples.length > 0) {
         byte[] blocks = new byte[0];
         for (Sample sample : samples) {
            // Each block is the timestamp in 4 bytes, cpuLoad in 1, flags in 3, then min, max,
            // alloc and free at 4 each, for 24 bytes; a cpuLoad of 42.9 is written as 42.
            byte[] timestampBytes = WireUtils.longToBytes(sample.timestampNanos, 4);
            byte[] cpuLoadBytes = WireUtils.longToBytes((long) sample.cpuLoad, 1);
            byte[] flagsBytes = WireUtils.longToBytes(sample.flags, 3);
            byte[] minBytes = WireUtils.longToBytes(sample.minBytes, 4);
            byte[] maxBytes = WireUtils.longToBytes(sample.maxBytes, 4);
            byte[] allocBytes = WireUtils.longToBytes(sample.allocBytes, 4);
            byte[] freeBytes = WireUtils.longToBytes(sample.freeBytes, 4);
            blocks = WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(
                  WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(blocks, timestampBytes),
                        cpuLoadBytes), flagsBytes), minBytes), maxBytes), allocBytes), freeBytes);
         }
         payload = WireUtils.concatBytes(payload, blocks);
      }
      // length in 32-bit words minus one
      byte[] lengthBytes = WireUtils.longToBytes((sessionIdBytes.length + 4 + payload.length) / 4 - 1, 2);
      // With two samples the packet is 4 + 4 + 48 = 56 bytes, and the length field is 56 / 4 - 1 =
      // 13.
      return WireUtils.concatBytes(WireUtils.concatBytes(WireUtils.concatBytes(
            WireUtils.concatBytes(new byte[]{header}, typeBytes), lengthBytes), sessionIdBytes), payload);
   }

   public static final class SamplesPacketBuilder extends Packet.PacketBuilder {
      public long startTime;
      public Sample[] sampleList = new Sample[0];

      public SamplesPacketBuilder() {
         super(201);
      }
   }
}
