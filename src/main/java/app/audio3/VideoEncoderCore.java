/*
 * Wraps a MediaCodec H.264 ("video/avc") encoder whose input is a Surface that TextureMovieEncoder
 * draws into. The constructor checks the first AVC-capable encoder listed for supported bitrate
 * modes and profile levels, builds the MediaFormat from them and the settings, then creates,
 * configures and starts a codec by type. drainEncoder pulls encoded buffers and hands each to the
 * FrameSink; TextureMovieEncoder calls it without end of stream before each frame and with end of
 * stream once when stopping.
 */
package app.audio3;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.norvivex.libcapture.CaptureConfig;

import java.io.IOException;
import java.nio.ByteBuffer;

import streaming.DebugLog;
import streaming.FrameSink;

/**
 * Instances are owned by TextureMovieEncoder, which also stops and releases the codec and nulls
 * the encoder field.
 */
public final class VideoEncoderCore
{
  public static DebugLog LOG = new DebugLog("VideoEncoderCore", 2);
  
  public MediaCodec encoder;
  public Surface inputSurface;

  public MediaCodec.BufferInfo bufferInfo;
  public int width;
  public boolean isSecondary;

  public FrameSink frameCallback;

  @SuppressLint("NewApi")
public VideoEncoderCore(CaptureConfig settings, FrameSink outputCallback, int width, int height, int bitRate, int fps, int iFrameInterval, boolean secondary)
    throws IOException
  {
	this.frameCallback = outputCallback;
    this.width = width;
    this.isSecondary = secondary;
    this.bufferInfo = new MediaCodec.BufferInfo();

    MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
    // take the first encoder that supports AVC
    int numCodecs = MediaCodecList.getCodecCount();
    // Stays null if no listed encoder supports AVC, which leaves every bitrate mode unsupported
    // and the level unknown.
    MediaCodecInfo encoderInfo = null;
    searchCodecs:
    for (int i = 0; i < numCodecs; i++) {
      MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
      if (codecInfo.isEncoder()) {
        String[] types = codecInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
          if (types[j].equalsIgnoreCase("video/avc")) {
        	  encoderInfo = codecInfo;
              break searchCodecs;
          }
        }
      }
    }
    // find the level for the configured profile
    int profile = settings.videoAvcProfile;
    int level   = -1;
  	boolean CBRSupported = false;
  	boolean VBRSupported = false;
  	boolean CQSupported = false;
    if (encoderInfo != null) {
        MediaCodecInfo.EncoderCapabilities encCaps = encoderInfo.getCapabilitiesForType("video/avc").getEncoderCapabilities();
        MediaCodecInfo.CodecCapabilities cc = encoderInfo.getCapabilitiesForType("video/avc");
        
        LOG.verbose("isBitrateModeSupported: CBR=" + encCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR) +
        		                              " VBR=" + encCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR) +
        		                              " CQ="  + encCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ) +
        		                              " getComplexityRange=" + encCaps.getComplexityRange() + 
        		                              " isFeatureSupported(FEATURE_IntraRefresh)=" + cc.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_IntraRefresh));
        CBRSupported = encCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        VBRSupported = encCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
        CQSupported = encCaps.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        
        // No break, so for a profile listed more than once the last level wins; the level is used
        // only in the log lines below.
        for (MediaCodecInfo.CodecProfileLevel lvl : cc.profileLevels) {
          LOG.verbose("=VideoEncoderCore level=" + lvl.level + " profile=" + lvl.profile);
          if (lvl.profile == profile) {
              level = lvl.level;
            }
        }
    }
    else {
        LOG.verbose("isBitrateModeSupported: err. enc_info==null!");
    }

	// Create a MediaCodec encoder, configure it with our format and get a Surface for input.

    // set bitrate mode if supported
  	int bitrate_mode = settings.videoBitrateMode;
    
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
    // Mode -1 or CBR picks CBR when supported; VBR and CQ are set only when requested and
    // supported. For example, VBR requested on an encoder without VBR falls through to the codec's
    // default mode.
    if (CBRSupported && ((bitrate_mode == -1) || (bitrate_mode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) ) {
    	format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
    	LOG.verbose("force set bitrate mode MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR is_sec=" + isSecondary);
    	
    } else if (VBRSupported && (bitrate_mode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR) ) {
    	format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
    	LOG.verbose("force set bitrate mode MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR is_sec=" + isSecondary);
    	
    } else if (CQSupported && (bitrate_mode == MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ) ) {
    	format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
    	LOG.verbose("force set bitrate mode MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ is_sec=" + isSecondary);
    }  
    else {
        LOG.verbose("use default bitrate mode=" + bitrate_mode);
    }

    format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);

    if (level != -1) {
      LOG.verbose("=VideoEncoderCore set level=" + level + " profile=" + profile );
    }
    else {
    	LOG.warning("=VideoEncoderCore warn: level NOT FOUND for profile=" + profile);
    }
    
    LOG.verbose("format: " + format);
    // The codec is created by type, separately from the capability query above; IOException from
    // this call reaches the caller.
    this.encoder = MediaCodec.createEncoderByType("video/avc");
    try {
      // On any failure the input surface and codec are freed before rethrowing, so a failed
      // constructor leaves nothing running.
      this.encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      this.inputSurface = this.encoder.createInputSurface();
      this.encoder.start();
    } catch (RuntimeException e) {
      if (this.inputSurface != null) {
        this.inputSurface.release();
      }
      this.encoder.release();
      throw e;
    }

    LOG.info("Encoder created " + this.encoder);
  }

  /**
   * Reads with a zero timeout: without end of stream it returns once no output is ready; with it,
   * the loop keeps polling until the end-of-stream flag arrives.
   */
  @SuppressLint("NewApi")
  public final void drainEncoder(boolean endOfStream)
  {
    if (endOfStream) {
      this.encoder.signalEndOfInputStream();
    }

    ByteBuffer[] encoderOutputBuffers = this.encoder.getOutputBuffers();

    while (true) {
      int encoderStatus = this.encoder.dequeueOutputBuffer(this.bufferInfo, 0);
      // -1, -3 and -2 are MediaCodec's try-again-later, output-buffers-changed and
      // output-format-changed results.
      if (encoderStatus == -1) {
        if (!endOfStream) {
          return;
        }
      } else if (encoderStatus == -3)
        encoderOutputBuffers = this.encoder.getOutputBuffers();
      else {
    	  if (encoderStatus == -2) {
		      MediaFormat newFormat = this.encoder.getOutputFormat();
		      LOG.verbose("encoder output format changed: " + newFormat);
    	  }
	      else {
		      if (encoderStatus < 0)
		      {
		        LOG.warning("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
		      } 
		      else
		      {
		        ByteBuffer decoderOutputBuffer = encoderOutputBuffers[encoderStatus];
		        if (decoderOutputBuffer == null) {
		          throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
		        }
		        int flags = this.bufferInfo.flags;
		        if (this.bufferInfo.size != 0)
		        {
		          // Narrows the buffer to the valid encoded bytes; zero-size buffers, such as a
		          // bare end-of-stream marker, are never passed on.
		          decoderOutputBuffer.position(this.bufferInfo.offset);
		          decoderOutputBuffer.limit(this.bufferInfo.offset + this.bufferInfo.size);
		          if (this.frameCallback != null) {
		        	  // The sink is keyed by width plus 1 for a secondary stream, e.g. 1280 or
		        	  // 1281; TextureMovieEncoder always passes secondary false.
		        	  this.frameCallback.onEncodedBuffer(0, this.width + (this.isSecondary ? 1 : 0), decoderOutputBuffer, this.bufferInfo);
		          } 
		          flags = this.bufferInfo.flags;
		        }
		        try {
		        	// Released without rendering because output goes to the sink, not to a
		        	// surface.
		        	this.encoder.releaseOutputBuffer(encoderStatus, false);
		        } catch (Exception ex) {
		        }
		        // 0x4 is MediaCodec's end-of-stream flag; without it the loop keeps draining.
		        if ((this.bufferInfo.flags & 0x4) == 0) continue;
		        if (!endOfStream) {
		          LOG.warning("reached end of stream unexpectedly");
		        }
		        return;
		      }
	      }
      }
    }
  }
}
