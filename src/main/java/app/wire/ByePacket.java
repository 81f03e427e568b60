package app.wire;

/**
 * Packet type 203: the sources leaving the session, with their count in the header's low five
 * bits and four bytes each.
 */
public final class ByePacket extends Packet {
   public final long[] sources;

   public ByePacket(ByePacket.Builder builder) {
      super(builder);
      this.sources = builder.sources;
   }

   @Override
   public final byte[] encode() {
      byte header = (byte) ((byte) (this.sources.length & 0x1f) | 0x80);
      byte[] typeBytes = WireUtils.longToBytes(203L, 1);
      byte[] payload = new byte[0];
      for (long source : sources) {
         payload = WireUtils.concatBytes(payload, WireUtils.longToBytes(source, 4));
      }
      byte[] lengthBytes = WireUtils.longToBytes((payload.length + 4) / 4 - 1, 2);
      return WireUtils.concatBytes(WireUtils.concatBytes(new byte[]{header, typeBytes[0]}, lengthBytes), payload);
   }

   public static final class Builder extends Packet.PacketBuilder {
      public long[] sources = new long[0];

      public Builder() {
         super(203);
      }
   }
}
