/*
 * Turns groups of keyed attributes into a packet of type 202. The packet is a header byte holding
 * the group count, the type byte, a two-byte length and then one chunk per group. The builder
 * starts with an empty group array, and the constructor keeps the builder's own array, so encode
 * reads whatever the groups hold when it is called. The byte layout is built with
 * WireUtils.longToBytes, concatBytes and alignmentPadding.
 */
package app.wire;

public final class AttributesPacket extends Packet {
   public final AttributeGroup[] attributeGroups;

   public AttributesPacket(AttributesPacket.AttributesPacketBuilder builder) {
      super(builder);
      this.attributeGroups = builder.groups;
   }

   @Override
   public final byte[] encode() {
      // Only the low five bits of the group count fit, and the top bit is always set, so three
      // groups give 0x83.
      byte header = (byte) ((byte) (this.attributeGroups.length & 0x1f) | 0x80);
      byte[] typeBytes = WireUtils.longToBytes(202L, 1);
      byte[] payload = new byte[0];
      AttributeGroup[] groups = this.attributeGroups;
      if (groups.length > 0) {
         byte[] chunks = new byte[0];
         for (AttributeGroup group : groups) {
            byte[] idBytes = WireUtils.longToBytes(group.id, 4);
            byte[] items = new byte[0];
            for (Attribute attribute : group.attributes) {
               // Each attribute is written as a key byte, a one-byte value length and then the
               // value bytes; the key and the length keep only their low eight bits.
               items = WireUtils.concatBytes(WireUtils.concatBytes(items,
                     new byte[]{(byte) attribute.key, (byte) attribute.value.length}), attribute.value);
            }
            // terminating zero byte, then padding to a multiple of 4
            byte[] terminated = WireUtils.concatBytes(items, new byte[1]);
            // Worked example: one attribute with a two-byte value gives 4 item bytes, 5 with the
            // terminator, then 3 padding bytes for 8; with the 4-byte id the chunk is 12 bytes.
            int padding = WireUtils.alignmentPadding(terminated.length);
            if (padding > 0) {
               terminated = WireUtils.concatBytes(terminated, new byte[padding]);
            }
            chunks = WireUtils.concatBytes(chunks, WireUtils.concatBytes(WireUtils.concatBytes(new byte[0], idBytes), terminated));
         }
         payload = WireUtils.concatBytes(payload, chunks);
      }
      int padding = WireUtils.alignmentPadding(payload.length);
      if (padding > 0) {
         payload = WireUtils.concatBytes(payload, new byte[padding]);
      }
      // length in 32-bit words minus one: the four header bytes plus the padded chunks
      byte[] lengthBytes = WireUtils.longToBytes((payload.length + 4) / 4 - 1, 2);
      // For that 12-byte chunk the length field is (12 + 4) / 4 - 1 = 3, and the whole packet is
      // 16 bytes.
      return WireUtils.concatBytes(WireUtils.concatBytes(new byte[]{header, typeBytes[0]}, lengthBytes), payload);
   }

   public static final class AttributesPacketBuilder extends Packet.PacketBuilder {
      public AttributeGroup[] groups = new AttributeGroup[0];

      public AttributesPacketBuilder() {
         // The builder passes type 202, the same value that encode writes as the type byte.
         super(202);
      }
   }
}
