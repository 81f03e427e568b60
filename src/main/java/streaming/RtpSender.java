/*
 * Sends RTP packets built in headerBuffer, where the RTP header starts at headerOffset and the
 * payload follows it; callers fill the payload and call send with the end index of the data in
 * headerBuffer. Because headerOffset is positive, send first writes a prefix at the front of
 * headerBuffer: a flags byte, then varints for timestamp, sequence and RTP length. It then copies
 * the prefix and the RTP data into sendBuffer for the packet. Delivery goes to outputSink when one
 * is set, otherwise through the UDP socket.
 */
package streaming;

import app.connect.ConnectionStatus;
import app.connect.VarintBuffer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import unnamed.ValueMappers;

public final class RtpSender {
   public static int lastSentSeq = 0;
   public VarintBuffer bitWriter;
   public byte[] headerBuffer;
   public int headerOffset;
   public String host;
   public byte[] sendBuffer;
   public DebugLog logger = new DebugLog("PushStreaming", 2);
   public DatagramPacket packet;
   public int port;
   public volatile int seq;
   public boolean markerSet = false;
   public int ssrc = 16909060;
   public int flags = 0;
   public long timestamp = 0L;
   public ConnectionStatus outputSink;
   public DatagramSocket socket;

   public RtpSender() {
      this.host = "localhost";
      this.port = 65000;
      this.headerBuffer = new byte[4096];
      this.sendBuffer = new byte[4096];
      this.seq = 0;
      this.headerOffset = 33;
      this.bitWriter = new VarintBuffer(this.headerBuffer);
      // Binary 10000000 sets the RTP version field (the top two bits) to 2 and leaves every other
      // bit of the first byte clear.
      this.headerBuffer[0 + this.headerOffset] = (byte)Integer.parseInt("10000000", 2);
      byte[] header = this.headerBuffer;
      header[this.headerOffset + 1] = 96;
      int offset = this.headerOffset;
      if (offset > 0) {
         this.packet = new DatagramPacket(this.sendBuffer, 1);
      } else {
         this.packet = new DatagramPacket(header, 1);
      }

      try {
         // If the socket cannot be created, it stays null and the error is only printed.
         this.socket = new DatagramSocket();
      } catch (SocketException e) {
         e.printStackTrace();
      }

      DebugLog log = this.logger;
      StringBuilder message = ValueMappers.newStringBuilder("<= address=");
      message.append(this.host);
      message.append(" port=");
      message.append(this.port);
      message.append(" udpSocket=");
      message.append(this.socket);
      log.error(message.toString());
   }

   /**
    * Fills headerBuffer[start..end) from the last index backwards, lowest byte first, so the most
    * significant byte lands at start and any bits above the range are dropped. For example, 258
    * written into a two-byte range gives 1 then 2.
    */
   public void writeBigEndian(long value, int start, int end) {
      while(true) {
         --end;
         if (end < start) {
            return;
         }

         byte[] header = this.headerBuffer;
         header[end] = (byte)((int)(value % 256L));
         value >>= 8;
      }
   }

   public int send(int size) {
      ++this.seq;
      // Only 16 bits of seq fit in the RTP header, so 65537 is written as 0x0001, while the varint
      // below carries the full count.
      this.writeBigEndian((long)this.seq, this.headerOffset + 2, this.headerOffset + 4);
      int offset = this.headerOffset;
      if (offset > 0) {
         int currentFlags = this.flags;
         this.headerBuffer[0] = (byte)currentFlags;
         this.bitWriter.position = 0;
         this.bitWriter.readByte();
         this.bitWriter.writeVarint(this.timestamp);
         this.bitWriter.writeVarint((long)this.seq);
         // lastSentSeq is static and shared by every instance, so a gap is logged whenever sends
         // from different senders interleave.
         if (lastSentSeq != this.seq - 1) {
            DebugLog log = this.logger;
            StringBuilder message = ValueMappers.newStringBuilder("send. prevSeqSend=");
            message.append(lastSentSeq);
            message.append(" seq=");
            message.append(this.seq);
            message.append(" size=");
            message.append(size - this.headerOffset);
            log.warning(message.toString());
         }

         lastSentSeq = this.seq;
         this.bitWriter.writeVarint((long)(size - this.headerOffset));
         // The prefix fills the first bitWriter.position bytes of sendBuffer, and the RTP data
         // follows it. For example, headerOffset 33, size 133 and a 6-byte prefix give a 106-byte
         // packet.
         System.arraycopy(this.headerBuffer, 0, this.sendBuffer, 0, this.bitWriter.position);
         byte[] header = this.headerBuffer;
         offset = this.headerOffset;
         System.arraycopy(header, offset, this.sendBuffer, this.bitWriter.position, size - offset);
         this.packet.setLength(this.bitWriter.position + size - this.headerOffset);
      } else {
         this.packet.setLength(size);
      }

      // Returns 0 after handing the packet to outputSink or the socket, and -5 when the socket
      // send throws.
      int result = -5;
      DatagramSocket udpSocket = null;
      ConnectionStatus sink = this.outputSink;
      if (sink != null) {
         sink.send(this.packet.getData(), this.packet.getLength());
         result = 0;
      } else {
         try {
            udpSocket = this.socket;
            udpSocket.send(this.packet);
            result = 0;
         } catch (IOException e) {
            e.printStackTrace();
            DebugLog log = this.logger;
            StringBuilder message = ValueMappers.newStringBuilder("send. err=");
            message.append(e.toString());
            message.append(" seq=");
            message.append(this.seq);
            message.append(" size=");
            message.append(this.bitWriter.position + size - this.headerOffset);
            log.info(message.toString());
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
            DebugLog log = this.logger;
            StringBuilder message = ValueMappers.newStringBuilder("send. err=");
            message.append(e.toString());
            message.append(" seq=");
            message.append(this.seq);
            message.append(" size=");
            message.append(this.bitWriter.position + size - this.headerOffset);
            log.info(message.toString());
         }
      }

      // The marker is cleared whether or not the send succeeded, so setMarker affects a single
      // packet.
      if (this.markerSet) {
         this.markerSet = false;
         size = this.headerBuffer[this.headerOffset + 1];
         this.headerBuffer[this.headerOffset + 1] = (byte)(size & 127);
      }

      return result;
   }

   public void setMarker() {
      this.markerSet = true;
      byte[] header = this.headerBuffer;
      int offset = this.headerOffset;
      header[offset + 1] = (byte)(header[offset + 1] | 128);
   }

   /**
    * Overwrites the whole byte, marker bit included, without touching markerSet.
    */
   public void setPayloadType(byte payloadType) {
      this.headerBuffer[this.headerOffset + 1] = payloadType;
   }
}
