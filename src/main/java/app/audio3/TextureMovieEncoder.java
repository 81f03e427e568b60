/*
 * Runs a dedicated Looper thread that takes camera frames from a SurfaceTexture, draws them
 * through a filtered full-frame quad into an EGL window surface and either feeds a MediaCodec
 * input surface via VideoEncoderCore or, in offscreen mode, reads the pixels back. Public methods
 * called on other threads only post numbered messages to EncoderHandler, which runs the static
 * handle* methods on the encoder thread. startRecording2 must come first: it spawns the thread,
 * waits under lock until run() publishes the handler, then posts the start message. stopRecording
 * posts stop then quit, so GL and codec resources are released before the looper ends.
 */
package app.audio3;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvivex.libcapture.CaptureConfig;
import com.norvivex.libcapture.NorvivexCapture;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import at.EglCore;
import at.FilterConfig;
import at.FullFrameRect;
import at.GlUtil;
import at.WindowSurface;
import streaming.DebugLog;
import streaming.FrameSink;
import streaming.StreamListener;

public final class TextureMovieEncoder
  implements Runnable
{
  /**
   * Immutable start parameters handed to the encoder thread as the start message payload; the only
   * constructor always leaves outputFile null and secondary false.
   */
  public static final class EncoderConfig
  {
    public final int bitRate;
    public final CaptureConfig captureSettings;
    public final Context androidContext;
    public final FrameSink outputCallback;
    public final StreamListener frameListener;
    public final EGLContext sharedContext;
    public final int height;
    public final int iFrameInterval;
    public final int maxFrameRate;
    public final boolean offscreen;
    public final File outputFile;
    public final boolean secondary;
    public final int width;

    public EncoderConfig(int width, int height, int bitRate, int maxFps, int iFrameInterval, EGLContext sharedContext, Context androidContext, CaptureConfig captureSettings, FrameSink outputCallback, StreamListener frameListener, boolean offscreen)
    {
      this.width = width;
      this.height = height;
      this.bitRate = bitRate;
      this.outputFile = null;
      this.sharedContext = sharedContext;
      this.androidContext = androidContext;
      this.captureSettings = captureSettings;
      this.outputCallback = outputCallback;
      this.frameListener = frameListener;
      this.maxFrameRate = maxFps;
      this.iFrameInterval = iFrameInterval;
      this.secondary = false;
      this.offscreen = offscreen;
    }

    @Override
    public final String toString()
    {
      StringBuilder sb = new StringBuilder("EncoderConfig: ");
      sb.append(this.width).append("x").append(this.height).append(" @").append(this.bitRate).append(" to '").append(this.outputFile != null ? this.outputFile.toString() : "").append("' ctxt=").append(this.sharedContext);
      return sb.toString();
    }
  }

  /**
   * Holds the encoder only weakly, so queued messages do not keep a discarded encoder reachable;
   * once it is collected, messages are logged and dropped.
   */
  public static final class EncoderHandler extends Handler
  {
    public WeakReference<TextureMovieEncoder> encoderRef;

    public EncoderHandler(TextureMovieEncoder encoder)
    {
      this.encoderRef = new WeakReference<>(encoder);
    }

    @Override
    public final void handleMessage(Message inputMessage)
    {
      int what = inputMessage.what;
      Object obj = inputMessage.obj;
      TextureMovieEncoder encoder = (TextureMovieEncoder)this.encoderRef.get();
      if (encoder == null) {
    	TextureMovieEncoder.LOG.warning("EncoderHandler.handleMessage: encoder is null");
        return;
      }
      // Each RuntimeException quits the looper and reports the quit, so one failed message ends
      // the encoder thread rather than leaving it half initialised.
      switch (what) {
      default:
        return;
      case 1300:
        try {
        	TextureMovieEncoder.handleStartRecording(encoder, (TextureMovieEncoder.EncoderConfig)obj);
          return;
        } catch (RuntimeException re) {
          re.printStackTrace();
          Looper.myLooper().quit();
          TextureMovieEncoder.handleQuitRecording(encoder);
          return;
        }
      case 1301:
        try {
          TextureMovieEncoder.handleStopRecording(encoder);
        } catch (RuntimeException re) {
          re.printStackTrace();
          Looper.myLooper().quit();
          TextureMovieEncoder.handleQuitRecording(encoder);
        }
        return;
      case 1302:
        try {
          // Rebuilds the 64-bit timestamp split by onFrameAvailable; masking arg2 stops its sign
          // from filling the high word, e.g. arg1=1, arg2=-1 gives 0x1FFFFFFFF.
          long timeStamp = ((long) inputMessage.arg1 << 32) | (inputMessage.arg2 & 0xFFFFFFFFL);
          TextureMovieEncoder.handleFrameAvailable(encoder, (float[])obj, timeStamp);
        } catch (RuntimeException re) {
          re.printStackTrace();
          Looper.myLooper().quit();
          // A failed frame still tries to drain and release the codec and EGL objects before
          // quitting.
          try {
            TextureMovieEncoder.handleStopRecording(encoder);
          } catch (RuntimeException re2) {
            re2.printStackTrace();
          }
          TextureMovieEncoder.handleQuitRecording(encoder);
          return;
        }
        return;
      case 1303:
    	// Runs on the encoder thread; textureIdPending stays true until the next start message
    	// clears it.
    	encoder.textureId = inputMessage.arg1;
        return;
      case 1304:
        try {
        	TextureMovieEncoder.handleUpdatedSharedContext(encoder, (EGLContext)inputMessage.obj);
        } catch (RuntimeException re) {
          re.printStackTrace();
          Looper.myLooper().quit();
          TextureMovieEncoder.handleQuitRecording(encoder);
        }
        return;
      case 1305:
        try {
          // Looper.quit drops any messages still queued, so this case relies on the stop message
          // having been handled first.
          Looper.myLooper().quit();
          TextureMovieEncoder.handleQuitRecording(encoder);
        } catch (RuntimeException re) {
          re.printStackTrace();
          Looper.myLooper().quit();
          TextureMovieEncoder.handleQuitRecording(encoder);
        }
      }
    }
  }

  public static DebugLog LOG = new DebugLog("TextureMovieEncoder", 2);
  public FullFrameRect frameRect;
  public EglCore eglCore;
  public WindowSurface windowSurface;
  /**
   * Null until run() creates it on the encoder thread and again after the loop exits; the volatile
   * lets callers on other threads see the new value.
   */
  public volatile TextureMovieEncoder.EncoderHandler handler;
  /**
   * Guards threadReady, running, pendingFrames and the draw/swap step, and is the monitor
   * startRecording2 waits on.
   */
  public Object lock;
  public float[] transformMatrix;
  public boolean threadReady;
  public boolean running;
  public int width;
  public int textureId;
  
  public CaptureConfig captureSettings;
  public StreamListener frameListener;
  
  public int maxFrameRate = 30;
  /**
   * Starts at the default 30; setFramerate keeps it within 1..maxFrameRate.
   */
  public int frameRate =  maxFrameRate;
  public int iFrameInterval = 1;
  
  /**
   * In milliseconds; -1 means no frame has been drawn since the last start.
   */
  public long nextFrameTime = -1;
  public long lastFrameTimestamp = -1;
  public boolean textureIdPending = false;

  public VideoEncoderCore videoEncoder = null;
  public long lastFpsCheckTime;
  /**
   * Counts frame messages posted but not yet handled, raised by onFrameAvailable and lowered by
   * handleFrameAvailable.
   */
  public volatile int pendingFrames;

  public TextureMovieEncoder()
  {
    this.handler = null;
    this.lock = new Object();
    this.transformMatrix = new float[16];
    this.threadReady = false;
    this.running = false;
  }

  /**
   * Posted to the encoder thread so the EGL context is swapped between frames, never during a
   * draw.
   */
  public final void updateSharedContext(EGLContext sharedContext)
  {
    this.handler.sendMessage(
      this.handler.obtainMessage(1304, sharedContext));
  }

  public final void onFrameAvailable(SurfaceTexture st)
  {
	  // check state and throttle frames
    synchronized (this.lock) {
      if ((!this.threadReady) || (st == null)) {
        return;
      }
    }

    // Runs on the SurfaceTexture callback thread; the matrix is filled here and copied into the
    // message below.
    st.getTransformMatrix(this.transformMatrix);
    long timeStamp = st.getTimestamp();
    if (timeStamp == 0L) {
      LOG.warning("HEY: got SurfaceTexture with timestamp of zero");
      return;
    }
    
    // in offscreen mode frames are only passed on while transcoding is enabled
    boolean offscreen = videoEncoder == null;
    // A null videoEncoder means handleStartRecording chose offscreen mode.
    if (offscreen && ((captureSettings==null) || !captureSettings.transcoding)) {
    	return;
    }
    
    if (offscreen) {
    	// check the transcoding fps
    	final double fps = captureSettings.transFps;
    	// For transFps 10 the minimum gap is (long)(1000/10)=100 ms, so a frame 40 ms after the
    	// last accepted one is skipped; a timestamp earlier than the last one always passes.
    	if (fps < 0.00001) {
    		// transcoding is disabled
        	return;
    	}
    	// timestamp is in nsecs
    	if (lastFrameTimestamp != -1 && timeStamp >= lastFrameTimestamp
    			&& (timeStamp - lastFrameTimestamp) / 1000000L < (long) (1000.0 / fps)) {
        	return;  // skip frame
    	}
    }
    		
    // Updated only for frames that get this far, so the gap is measured from the last accepted
    // frame.
    lastFrameTimestamp = timeStamp;
    
    // Caps the backlog at 31 queued frame messages when the encoder thread falls behind; the
    // volatile read needs no lock.
    if (pendingFrames > 30) {
    	// ignore pending frames
    	return;
    }
    synchronized (this.lock) {
      ++pendingFrames;
    }

    // The timestamp is split into high and low ints for arg1/arg2, and the matrix is cloned
    // because the field is overwritten on the next callback while this message may still be
    // waiting.
    this.handler.sendMessage(
      this.handler.obtainMessage(1302, (int)(timeStamp >> 32), (int)timeStamp, this.transformMatrix.clone()));
  }
  
  /**
   * Converts kbps to bps, e.g. 2500 becomes 2,500,000, and applies it to the running codec; in
   * offscreen mode there is no codec and the call does nothing.
   */
  public final void setBitrate(int bitrateKbps) {
	    if (videoEncoder != null) {
	    	if (videoEncoder.encoder == null) {
	    		VideoEncoderCore.LOG.warning("<=setBitrate mEncoder == null");
	    	} else {
	    		Bundle bitrate = new Bundle();
	    		bitrate.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, 1000*bitrateKbps);
	    		videoEncoder.encoder.setParameters(bitrate);
	    	}
	    }		
	}   
	  
  /**
   * Clamps out-of-range requests to maxFrameRate: with a maximum of 30, 0 or 60 give 30 while 15
   * stays 15.
   */
  public final void setFramerate(int fps) {
		if ((fps < 1) || (fps > maxFrameRate)) {
			frameRate = maxFrameRate;
		} else {
			frameRate = fps;
		}		
		LOG.verbose( "=setFramerate mCurFPS=" + frameRate);
	}

  /**
   * Only one texture-id message is posted per recording session; later calls return early until
   * handleStartRecording resets textureIdPending.
   */
  public final void setTextureId(int id)
  {
    if(textureIdPending) {
    	return;
    }
    synchronized (this.lock) {
      if (!this.threadReady) {
        return;
      }
    }
    this.textureId = id;

    textureIdPending = this.handler.sendMessage(
            this.handler.obtainMessage(1303, id, 0, null));
  }

  public final void startRecording2(TextureMovieEncoder.EncoderConfig config)
  {
    LOG.verbose("Encoder: startRecording()");
    synchronized (this.lock) {
      if (this.running) {
        LOG.warning("Encoder thread already running");
        return;
      }
      this.width = config.width;
      lastFpsCheckTime = 0;
      pendingFrames=0;
      maxFrameRate = config.maxFrameRate;
      iFrameInterval = config.iFrameInterval;
      
      LOG.verbose("Set Video Encoder FPS to "+ maxFrameRate);
      LOG.verbose("Set Video Encoder I Frame Interval to "+ iFrameInterval);
      
      // Set before the thread starts, so a second concurrent call sees it and returns.
      this.running = true;
      new Thread(this, "TextureMovieEncoder").start();
      // Waits for run() to create the handler and notify; an interrupt is ignored and the wait
      // resumes, so the handler is never null below.
      while (!this.threadReady) {
        try {
          this.lock.wait();
        }
        catch (InterruptedException e) {
        }
      }
    }
    this.handler.sendMessage(
      this.handler.obtainMessage(1300, config));
  }

  /**
   * Does nothing when no encoder thread is running.
   */
  public final void stopRecording()
  {
    synchronized (this.lock) {
      if (!this.running) {
        return;
      }
    }
    // Stop is queued before quit, and the looper handles them in that order.
    boolean ret = this.handler.sendMessage(this.handler.obtainMessage(1301));
    LOG.verbose(width + " =stopRecording MSG_STOP_RECORDING ret=" + ret);

    ret = this.handler.sendMessage(this.handler.obtainMessage(1305));
    LOG.verbose(width + " =stopRecording MSG_QUIT ret=" + ret);
  }

  /**
   * Encoder thread entry point.  Establishes Looper/Handler and waits for messages.
   * <p>
   * @see java.lang.Thread#run()
   */
  @Override
  public final void run()
  {
    // The Looper must exist on this thread before the handler is built, since the handler binds to
    // it.
    Looper.prepare();

    // Publishing the handler and threadReady under the lock and then notifying releases the wait
    // in startRecording2.
    synchronized (this.lock) {
      this.handler = new TextureMovieEncoder.EncoderHandler(this);
      this.threadReady = true;

      this.lock.notify();
    }
    Looper.loop();
    LOG.verbose("Encoder thread exiting");
    // Reset after the loop ends so a later startRecording2 can start a fresh thread and callers
    // stop posting messages.
    synchronized (this.lock) {
      this.running = false;
      this.threadReady = false;
      this.handler = null;
    }
    LOG.verbose("Encoder thread exit done");
  }

  /**
   * Runs on the encoder thread, builds the EGL context shared with config.sharedContext so the
   * camera texture id can be drawn here, then creates the output surface and filter.
   */
  public static void handleStartRecording(TextureMovieEncoder encoder, TextureMovieEncoder.EncoderConfig config)
  {
    LOG.verbose("handleStartRecording " + config);
    // Resetting both timestamps makes the first frame of this session be accepted and drawn
    // regardless of earlier sessions.
    encoder.lastFrameTimestamp = encoder.nextFrameTime = -1;
    encoder.textureIdPending = false;
    
    EGLContext sharedContext = config.sharedContext;
    int width = config.width;
    int height = config.height;
    int bitrate = config.bitRate;
    CaptureConfig captureSettings = config.captureSettings;
    FrameSink outputCallback = config.outputCallback;
    StreamListener frameListener = config.frameListener;
    boolean secondary = config.secondary;
    boolean offscreen = config.offscreen;
    
    encoder.captureSettings = captureSettings;
    encoder.frameListener   = frameListener;

    // Offscreen mode renders into a width x height surface with no codec; the other branch renders
    // into the codec's input surface.
    if (offscreen) {
    	// offscreen pbuffer mode 	
        encoder.videoEncoder = null;
        // make egl context
        encoder.eglCore = new EglCore(sharedContext);
        encoder.windowSurface = new WindowSurface(encoder.eglCore, width, height);
        encoder.windowSurface.makeCurrent();
    }
    else {
    	// regular recording mode
	    try
	    {
	    	// Uses maxFrameRate and iFrameInterval stored by startRecording2, not the config
	    	// fields directly.
	    	encoder.videoEncoder = new VideoEncoderCore(
	    			captureSettings,
	    			outputCallback, width, height, bitrate, encoder.maxFrameRate, encoder.iFrameInterval, secondary);
	    }
	    catch (IOException ioe)
	    {
	      // Rethrown unchecked so the handler's catch quits the thread.
	      throw new RuntimeException(ioe);
	    }
	    encoder.eglCore = new EglCore(sharedContext);
	    encoder.windowSurface = new WindowSurface(encoder.eglCore, encoder.videoEncoder.inputSurface);
	    encoder.windowSurface.makeCurrent();
    }
    
    // set filter: 5 = 3d filter, 6 = 2d filter, 2 = no filter
    boolean use3d = false;
    // Bit test: cameraFilter exactly 1 picks the 3D filter; for 6 both the name (bit 2) and tag
    // (bit 4) are passed to the 2D filter; 3 is not exactly 1, so only the name is passed; 0
    // selects no filter.
    if (captureSettings != null && captureSettings.cameraFilter == 1) {
    	// only 3d filter
        use3d = true;
    }
    boolean useFilter2d = captureSettings != null && (captureSettings.cameraFilter & 6) != 0;

	int easyFilter = 6;
	String clazz = "";
	String jar = "";

	if (use3d) {
		easyFilter = 5;
	}
	else if (useFilter2d) {
		if ((captureSettings.cameraFilter & 2) != 0) {
			clazz = captureSettings.cameraName;
		}
		if ((captureSettings.cameraFilter & 4) != 0) {
			jar = captureSettings.cameraTag;
		}
	}
	else {
		easyFilter = 2;
	}
	encoder.frameRect = new FullFrameRect(new FilterConfig(easyFilter, clazz, jar));
    
    // sync with the renderer unless capturing into the offscreen surface (mode 4)
    if (encoder.videoEncoder != null) {
    	if (config.captureSettings.captureMode != 4) {
    		synchronized (CameraSurfaceRenderer.instance) {
    		}
    	}
    }
  }

  /**
   * The old context's objects must be released before it goes; the WindowSurface object is kept
   * and only its EGL surface is rebuilt on the new context.
   */
  public static void handleUpdatedSharedContext(TextureMovieEncoder encoder, EGLContext newSharedEglContext) {
    LOG.verbose("handleUpdatedSharedContext " + newSharedEglContext);

    encoder.windowSurface.releaseEglSurface();
    // The filter's GL objects belong to the old context, so it is rebuilt below with the same
    // filter choice as at start.
    encoder.frameRect.release();
    encoder.eglCore.release();
    
    encoder.eglCore = new EglCore(newSharedEglContext);
    encoder.windowSurface.recreate( encoder.eglCore);
    encoder.windowSurface.makeCurrent();
    
    // set filter: 5 = 3d filter, 6 = 2d filter, 2 = no filter
    CaptureConfig captureSettings = encoder.captureSettings;
    boolean use3d = false;
    if (captureSettings != null && captureSettings.cameraFilter == 1) {
    	// only 3d filter
        use3d = true;
    }
    boolean useFilter2d = captureSettings != null && (captureSettings.cameraFilter & 6) != 0;

	int easyFilter = 6;
	String clazz = "";
	String jar = "";

	if (use3d) {
		easyFilter = 5;
	}
	else if (useFilter2d) {
		if ((captureSettings.cameraFilter & 2) != 0) {
			clazz = captureSettings.cameraName;
		}
		if ((captureSettings.cameraFilter & 4) != 0) {
			jar = captureSettings.cameraTag;
		}
	}
	else {
		easyFilter = 2;
	}
	
	encoder.frameRect = new FullFrameRect(new FilterConfig(easyFilter, clazz, jar));
  }

  /**
   * Order matters: the codec is flushed and freed before the EGL surface, the filter program and
   * finally the EGL context that owns them.
   */
  public static void handleStopRecording(final TextureMovieEncoder encoder)
  {
    LOG.verbose(encoder.width + " handleStopRecording");

    if (encoder.videoEncoder != null) {
      try {
        // Passing true signals end of input and blocks until the codec emits its end-of-stream
        // buffer, so every encoded frame reaches the sink.
        encoder.videoEncoder.drainEncoder(true);
      } catch (IllegalStateException ise) {
        ise.printStackTrace();
      }
    }

    LOG.verbose("=>releaseEncoder mVideoEncoder="+ encoder.videoEncoder);
    // The codec field is nulled so setBitrate logs a warning instead of touching a released codec.
    if ((encoder.videoEncoder != null) && (encoder.videoEncoder.encoder != null)) {
    	VideoEncoderCore.LOG.verbose("<=releasing encoder objects");
    	encoder.videoEncoder.encoder.stop();
    	encoder.videoEncoder.encoder.release();
    	encoder.videoEncoder.encoder = null;
    }

    if (encoder.windowSurface != null) {
    	encoder.windowSurface.release();
      encoder.windowSurface = null;
    }

    if (encoder.frameRect != null) {
    	encoder.frameRect.release();
      encoder.frameRect = null;
    }

    if (encoder.eglCore != null) {
    	encoder.eglCore.release();
      encoder.eglCore = null;
    }

    LOG.verbose("<=releaseEncoder");
  }

  /**
   * Paces drawing to frameRate using the frame's own timestamp, draws and swaps the frame, and in
   * offscreen mode reads the surface back and notifies frameListener.
   */
  public static void handleFrameAvailable(TextureMovieEncoder encoder, float[] transform, long timestampNanos)
  {
    synchronized (encoder.lock) {
      --encoder.pendingFrames;
    }

    long tmNow = System.currentTimeMillis();
    if (encoder.lastFpsCheckTime == 0) {
        encoder.lastFpsCheckTime = tmNow;
    }
    
    long timeDiff = tmNow - encoder.lastFpsCheckTime;
    if (timeDiff >= 1000) {
    	encoder.lastFpsCheckTime = tmNow;
    }
    
    VideoEncoderCore videoEncoder = encoder.videoEncoder;
    boolean offscreen = videoEncoder == null;
    
    long timestampMsecs = timestampNanos / 1000000;
    long nextFrameTime = encoder.nextFrameTime;
    // With frameRate 30, frames pass at most every 1000/30=33 ms (integer division); the schedule
    // advances from the previous slot rather than the frame time, so late frames do not push the
    // schedule back.
    if ((nextFrameTime == -1) || (timestampMsecs >= nextFrameTime)) {
    	if (nextFrameTime == -1) {
        	encoder.nextFrameTime = timestampMsecs;    		
    	}
    	else {
            encoder.nextFrameTime = nextFrameTime + 1000 / encoder.frameRate;
    	}
    
    	if (videoEncoder != null) {
    		try {
    			// Collecting finished output before queuing another frame keeps the codec's output
    			// buffers from filling up.
    			videoEncoder.drainEncoder(false);
    		} catch (IllegalStateException ise) {
    			ise.printStackTrace();
    		}
    	}
    
    	synchronized(encoder.lock) {
    		// draw into GL surface and if not offscreen mode, present it
    		encoder.frameRect.drawFrame(encoder.textureId, transform);
    		if (!offscreen) {
    			// Nanosecond timestamp taken by the codec as the frame's presentation time.
    			encoder.windowSurface.setPresentationTime( timestampNanos );
    		}
    		// Swapping submits the drawn frame to the codec input surface or finishes it on the
    		// offscreen surface.
    		encoder.windowSurface.swapBuffers();
    		if (offscreen) {
    			LOG.verbose("handleFrameAvailable trans");
    		}
    	}
    }
    
    if (offscreen) {
        // capture the frame for postprocessing in pbuffer environment
    	boolean isCurrent = encoder.windowSurface.eglCore.eglContext.equals(EGL14.eglGetCurrentContext()) && encoder.windowSurface.eglSurface.equals( EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW) );
    	// glReadPixels reads from the current draw surface, so a different current surface would
    	// return the wrong image; the exception makes the handler stop and quit.
    	if (!isCurrent) {
    		throw new RuntimeException("Expected EGL context/surface is not current");
    	}

    	int width = encoder.windowSurface.getWidth();
    	int height = encoder.windowSurface.getHeight();
    	// Four RGBA bytes per pixel, e.g. 1280x720 needs 3,686,400 bytes.
    	ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
    	buf.order(ByteOrder.LITTLE_ENDIAN);

    	GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
    	GlUtil.checkGlError("glReadPixels");
    	buf.rewind();
        
    	int w = encoder.windowSurface.getWidth();
    	int h = encoder.windowSurface.getHeight();

        // Runs for every frame message in offscreen mode, including ones the pacing above did not
        // draw.
        encoder.frameListener.onDone();
    }
  }

  /**
   * Tells the renderer's output sink that the encoder has quit, cast to the capture library's
   * class; nothing is sent when there is no renderer or sink.
   */
  public static void handleQuitRecording(TextureMovieEncoder encoder)
  {
    LOG.verbose(encoder.width + " handleQuitRecording");
    CameraSurfaceRenderer renderer = CameraSurfaceRenderer.instance;
    if (renderer != null) {
      FrameSink outputCallback = renderer.outputCallback;
      if (outputCallback != null) {
        ((NorvivexCapture) outputCallback).onEncoderQuit(0);
      }
    }
  }
}
