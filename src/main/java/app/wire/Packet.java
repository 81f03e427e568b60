package app.wire;

import java.util.ArrayList;
import java.util.List;

/**
 * One RTCP packet: a header byte (version 2, count in the low five bits), the type byte, a
 * two-byte length in 32-bit words minus one, then the body. parse reads sender reports (200),
 * receiver reports (201), source descriptions (202) and BYE (203); a datagram holding more than
 * one packet comes back as an RtcpCompound (type -1).
 */
public abstract class Packet {
   public final int type;

   public Packet(Packet.PacketBuilder builder) {
      this.type = builder.type;
   }

   public abstract byte[] encode();

   /**
    * Returns null when the data holds no complete RTCP version 2 packet of a known type.
    */
   public static Packet parse(byte[] data, int length) {
      List<Packet> packets = new ArrayList<>();
      int offset = 0;
      while (offset + 4 <= length) {
         // only version 2 is RTCP
         if ((data[offset] & 0xc0) != 0x80) {
            break;
         }
         int count = data[offset] & 0x1f;
         int type = data[offset + 1] & 0xff;
         int size = ((int) readLong(data, offset + 2, 2) + 1) * 4;
         // a packet running past the data ends the parse; those before it are kept
         if (offset + size > length) {
            break;
         }
         Packet packet = parseOne(type, count, data, offset + 4, offset + size);
         if (packet != null) {
            packets.add(packet);
         }
         offset += size;
      }
      if (packets.isEmpty()) {
         return null;
      }
      if (packets.size() == 1) {
         return packets.get(0);
      }
      RtcpCompound.Builder builder = new RtcpCompound.Builder();
      for (Packet packet : packets) {
         builder.add(packet);
      }
      return new RtcpCompound(builder);
   }

   private static Packet parseOne(int type, int count, byte[] data, int start, int end) {
      switch (type) {
         case 200: {
            if (start + 24 + count * 24 > end) {
               return null;
            }
            StatsPacket.StatsPacketBuilder builder = new StatsPacket.StatsPacketBuilder();
            builder.startTime = readLong(data, start, 4);
            HeapStats.HeapStatsBuilder stats = new HeapStats.HeapStatsBuilder();
            stats.bytesAllocatedBuilder = readLong(data, start + 4, 4);
            stats.bytesFreeBuilder = readLong(data, start + 8, 4);
            stats.bytesUsedBuilder = readLong(data, start + 12, 4);
            stats.classCountBuilder = (int) readLong(data, start + 16, 4);
            stats.arrayCountBuilder = (int) readLong(data, start + 20, 4);
            builder.statsBuilder = new HeapStats(stats);
            builder.sampleList = readSamples(data, start + 24, count);
            return new StatsPacket(builder);
         }
         case 201: {
            if (start + 4 + count * 24 > end) {
               return null;
            }
            SamplesPacket.SamplesPacketBuilder builder = new SamplesPacket.SamplesPacketBuilder();
            builder.startTime = readLong(data, start, 4);
            builder.sampleList = readSamples(data, start + 4, count);
            return new SamplesPacket(builder);
         }
         case 202: {
            AttributeGroup[] groups = new AttributeGroup[count];
            int offset = start;
            for (int i = 0; i < count; i++) {
               if (offset + 4 > end) {
                  return null;
               }
               AttributeGroup.Builder group = new AttributeGroup.Builder();
               group.ssrc = readLong(data, offset, 4);
               offset += 4;
               List<Attribute> attributes = new ArrayList<>();
               // items up to the zero terminator, then padding to a multiple of four
               while (offset < end && data[offset] != 0) {
                  if (offset + 2 > end) {
                     return null;
                  }
                  Attribute.AttributeBuilder attribute = new Attribute.AttributeBuilder();
                  attribute.keyBuilder = data[offset] & 0xff;
                  int valueLength = data[offset + 1] & 0xff;
                  if (offset + 2 + valueLength > end) {
                     return null;
                  }
                  byte[] value = new byte[valueLength];
                  System.arraycopy(data, offset + 2, value, 0, valueLength);
                  attribute.valueBuilder = value;
                  attributes.add(new Attribute(attribute));
                  offset += 2 + valueLength;
               }
               offset++;
               offset += WireUtils.alignmentPadding(offset - start);
               group.attributes = attributes.toArray(new Attribute[0]);
               groups[i] = new AttributeGroup(group);
            }
            AttributesPacket.AttributesPacketBuilder builder = new AttributesPacket.AttributesPacketBuilder();
            builder.groups = groups;
            return new AttributesPacket(builder);
         }
         case 203: {
            if (start + count * 4 > end) {
               return null;
            }
            ByePacket.Builder builder = new ByePacket.Builder();
            long[] sources = new long[count];
            for (int i = 0; i < count; i++) {
               sources[i] = readLong(data, start + i * 4, 4);
            }
            builder.sources = sources;
            return new ByePacket(builder);
         }
         default:
            return null;
      }
   }

   private static Sample[] readSamples(byte[] data, int offset, int count) {
      Sample[] samples = new Sample[count];
      for (int i = 0; i < count; i++) {
         int at = offset + i * 24;
         Sample.SampleBuilder builder = new Sample.SampleBuilder();
         builder.timestampNanosBuilder = readLong(data, at, 4);
         builder.cpuLoadBuilder = data[at + 4] & 0xff;
         builder.flagsBuilder = (int) readLong(data, at + 5, 3);
         builder.minBytesBuilder = readLong(data, at + 8, 4);
         builder.maxBytesBuilder = readLong(data, at + 12, 4);
         builder.allocBytesBuilder = readLong(data, at + 16, 4);
         builder.freeBytesBuilder = readLong(data, at + 20, 4);
         samples[i] = new Sample(builder);
      }
      return samples;
   }

   // Big-endian, unsigned: the reverse of WireUtils.longToBytes.
   private static long readLong(byte[] data, int offset, int length) {
      long value = 0;
      for (int i = 0; i < length; i++) {
         value = (value << 8) | (data[offset + i] & 0xff);
      }
      return value;
   }

   public static class PacketBuilder {
      public final int type;

      public PacketBuilder(int type) {
         this.type = type;
      }
   }
}
