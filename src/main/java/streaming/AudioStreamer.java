package streaming;

import app.connect.ConnectionStatus;

import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Holds two RtpSenders, each with its own socket or sink.
 */
public final class AudioStreamer {
   public ByteBuffer buffer;
   public int byteCount = 0;
   public int channelCount = 0;
   public boolean enabled = false;
   public int errorCount = 0;
   public int frameCount = 0;
   public String mimeType = "audio/mp4a-latm";
   public boolean muted = false;
   public DebugLog logger = new DebugLog("PushStreaming", 2);
   public int packetCount = 0;
   public int sequence = 0;
   public RtpSender primarySender;
   public int retries = 4;
   public boolean running = false;
   public int sampleRate = 16000;
   public RtpSender secondarySender;
   public ConnectionStatus sink;
   /**
    * A random SSRC is chosen per instance.
    */
   public int ssrc = (new Random()).nextInt();
   public long startTimestamp = -1L;
   public boolean stereo = false;
   /**
    * The stream parameters the streaming loop sets before start: video on, the audio config word,
    * the server type, the session id (its low 32 bits are the ssrc) and the flags sent ahead of
    * each RTP header.
    */
   public boolean videoEnabled = false;
   public int audioConfig = 0;
   public int serverType = 0;
   public long sessionId = 0L;
   public int flags = 0;
   /**
    * Where SPS and PPS lie in the SPS/PPS header kept in buffer; headerValid once both were found.
    */
   public boolean headerValid = false;
   public int spsOffset = 0;
   public int spsLength = 0;
   public int ppsOffset = 0;
   public int ppsLength = 0;

   public AudioStreamer() {
      this.primarySender = new RtpSender();
      this.secondarySender = new RtpSender();
   }

   /**
    * Acts only while running. It closes the sockets of both senders, with or without an outputSink. The isClosed
    * check avoids closing a socket twice, since running is not cleared.
    */
   public void stop() {
      if (this.running) {
         this.logger.error("=>stop");
         RtpSender sender = this.primarySender;
         if (sender.socket != null && !sender.socket.isClosed()) {
            sender.socket.close();
         }

         sender = this.secondarySender;
         if (sender.socket != null && !sender.socket.isClosed()) {
            sender.socket.close();
         }

         this.logger.error("<=stop");
      }

   }
}
