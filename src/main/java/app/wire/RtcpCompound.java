package app.wire;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several RTCP packets sent in one datagram, encoded one after the other. Its type is -1.
 */
public final class RtcpCompound extends Packet {
   public final List<Packet> packets;

   public RtcpCompound(RtcpCompound.Builder builder) {
      super(builder);
      this.packets = Collections.unmodifiableList(new ArrayList<>(builder.packets));
   }

   @Override
   public final byte[] encode() {
      byte[] data = new byte[0];
      for (Packet packet : packets) {
         data = WireUtils.concatBytes(data, packet.encode());
      }
      return data;
   }

   public static final class Builder extends Packet.PacketBuilder {
      public final List<Packet> packets = new ArrayList<>();

      public Builder() {
         super(-1);
      }

      public Builder add(Packet packet) {
         packets.add(packet);
         return this;
      }
   }
}
