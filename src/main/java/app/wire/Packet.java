package app.wire;

/**
 * Base of the wire packets: each knows its type number and writes itself with encode().
 */
public abstract class Packet {
   public final int packetType;

   public Packet(Packet.PacketBuilder builder) {
      this.packetType = builder.packetType;
   }

   public abstract byte[] encode();

   public static class PacketBuilder {
      public final int packetType;

      public PacketBuilder(int packetType) {
         this.packetType = packetType;
      }
   }
}
