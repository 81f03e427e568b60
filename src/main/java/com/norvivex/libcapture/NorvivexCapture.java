/*
 * Embeds camera and microphone capture in a FrameLayout. open builds a capture session and an
 * optional audio encoder. Once layout has run, it also adds a GLSurfaceView drawn by a
 * CameraSurfaceRenderer, or uses an OffscreenSurfaceRenderer in capture mode 4. start then turns
 * on encoding, but only when the config asks for streaming or transcoding. Encoded buffers come
 * back through onEncodedBuffer, which rebases their timestamps and queues copies on an
 * EncoderSession and a VideoTranscoder. Surface events go through MessageHandler, and Activity
 * lifecycle calls and stop/close all funnel into applyPause, so open must precede start and close
 * undoes both.
 */
package com.norvivex.libcapture;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import at.FullFrameRect;

import session.CaptureSession;
import session.SessionBuilder;

import dt.AudioPacket;
import dt.FrameBuffer;

import app.video.VideoConfig;
import app.video.VideoStream;

import app.audio3.AudioEncoderCore;
import app.audio3.CameraSurfaceRenderer;
import app.audio3.CloseEncodersTask;
import app.audio3.FrameUpdateTask;
import app.audio3.OffscreenSurfaceRenderer;
import app.audio3.StartRecordTask;
import app.audio3.StopRecordTask;

import streaming.AudioStreamer;
import streaming.DebugLog;
import streaming.FrameSink;
import streaming.StreamListener;
import streaming.VideoTranscoder;

import streaming2.StreamThread;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>Main library class to handle media capture from your Android devices.</p>
 */
public class NorvivexCapture extends FrameLayout
		implements SurfaceTexture.OnFrameAvailableListener, SurfaceHolder.Callback
		, FrameSink
{
	/**
	 * Microsecond shift taken from the first timestamped video buffer; -1 means it has not been
	 * measured yet, and startCameraRecord2 resets it to -1 for every recording.
	 */
	public long ptsOffsetUs = -1;

	/**
	 * Shared by every instance and replaced by each constructor, so createSessionPath logs through
	 * whichever instance was built last.
	 */
	public static DebugLog logger;

	public CaptureState state = CaptureState.Closed;
	public GLSurfaceView surfaceView = null;
	public CameraSurfaceRenderer surfaceRenderer = null;
	public OffscreenSurfaceRenderer offscreenRenderer = null;
	public boolean recording = false;
	public boolean paused = false;

	public StreamListener listener = null;
	public CaptureConfig captureConfig = null;
	public boolean showPreview = true;

	public CaptureSession recorder;

	public int previewWidth = 0;
	public int previewHeight = 0;
	public boolean surfaceReady = false;
	public boolean activityPaused = false;
	public GLSurfaceView offscreenView = null;
	public ByteBuffer codecConfig = null;
	public boolean videoEnabled = true;
	public AudioEncoderCore cameraRecorder = null;
	/**
	 * Millisecond timestamp of the first buffer sent while an encoder or decoder is active; 0
	 * means unset, and -1 is used when captureContinuePts is on.
	 */
	public long baseTimeMs = 0;
	/**
	 * Extra shift applied only to audio timestamps; 0 means not yet computed, and -1 marks both
	 * the continue-pts case and a computed value that came out 0.
	 */
	public long offsetMs = 0;

	public long duration = 0;
	/**
	 * Static default of one hour; calcMaxDuration overwrites it from the video bitrate at each
	 * recording start.
	 */
	public static long maxDurationRestartSec = 60 * 60;  //1 hour;
	public long startTimeMs;
	public long lastStatusReportMs;

	public static String getLibVersion(){
		return "1.0.11";
	}

	// Identifiers within MessageId
	private static final int MSG_NORVIVEX_CAPTURE_SURFACE_SIZE = 1240 + 2;
	private static final int MSG_NORVIVEX_CAPTURE_SURFACE_VISIBLE = 1240 + 3;
	private static final int MSG_NORVIVEX_CAPTURE_SURFACE_CHANGED = 1240 + 4;

	/**
	 * Lifecycle states; codemap maps each numeric code back to its constant for lookups by code.
	 */
	public enum CaptureState {
		Opening(0),
		Opened(1),
		Started(2),
		Paused(3),
		Stopped(4),
		Closing(5),
		Closed(6);
		public final int code;

		public final static HashMap<Integer, CaptureState> codemap = new HashMap<>();

		static {
			for (CaptureState captureState : CaptureState.values()) {
				codemap.put(captureState.code, captureState);
			}
		}
		CaptureState(final int code) {
			this.code = code;
		}
	}

	/**
	 * Status codes handed to StreamListener.onStatus; the listener then reads details such as
	 * getDuration or getStreamStatus from this object.
	 */
	public enum CaptureEvent {
		CAP_OPENED(100),
		CAP_STARTED(101),
		CAP_STOPPED(102),
		CAP_CLOSED(103),
		CAP_ERROR(104),
		CAP_TIME(105),
		CAP_SURFACE_CREATED(106),
		CAP_SURFACE_DESTROYED(107),
		CAP_PREVIEW_START_FAILED(108),
		CAP_SURFACE_CHANGED(109);

		public final int code;

		public final static HashMap<Integer, CaptureEvent> codemap = new HashMap<>();

		static {
			for (CaptureEvent captureEvent : CaptureEvent.values()) {
				codemap.put(captureEvent.code, captureEvent);
			}
		}

		CaptureEvent(final int code) {
			this.code = code;
		}

		/**
		 * Returns null for a code that no constant carries.
		 */
		public static CaptureEvent fromCode(final int code) {
			return codemap.get(code);
		}
	}

	public MessageHandler handler;

	/**
	 * Reset to -1 at every recording start.
	 */
	public int streamStatus = -1;

	public CaptureState getState() {
		return state;
	}

	public CaptureConfig getConfig() {
		return captureConfig;
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public int getStreamStatus() {
		return streamStatus;
	}

	public long getDuration(){
		return duration;
	}

	public VideoTranscoder hwDecoder = null;
	public Context context;

	/**
	 * Builds a per-session path under the app's external files dir, in a NorvivexCapture folder
	 * that is created on demand. It returns null only when the folder cannot be made and does not
	 * already exist as a directory. The suffix is local time to the second, so two calls within
	 * one second give the same path. Only the path string is built; the SESSION_ folder itself is
	 * not created here.
	 */
	public static String createSessionPath(Context context){

		File path = new File(context.getExternalFilesDir(null), "NorvivexCapture");
		if (!path.exists()){
			// mkdirs can return false when another caller created the folder first, so isDirectory
			// decides whether that counts as failure.
			if (!path.mkdirs() && (!path.isDirectory()) ){
				logger.info("failed to create directory");
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String sessionPath = path.getPath() + File.separator + "SESSION_" + timeStamp;
		return sessionPath;
	}

	/**
	 * Constructor to init objects.
	 * @param context The context.
	 * @param attrs The attributes.
	 */
	public NorvivexCapture(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	/**
	 * Constructor to init objects.
	 * @param context The context.
	 * @param attrs The attributes.
	 * @param preview The flag if to be shown preview or not.
	 */
	public NorvivexCapture(Context context, AttributeSet attrs, boolean preview) {
		// The static DebugLog context and logger are set before anything that logs, because
		// buildSupportedSizes and setState run next.
		super(context, attrs);

		DebugLog.appContext = context;
		logger = new DebugLog("NorvivexCapture", 2);

		this.context = context;
		this.captureConfig = new CaptureConfig();

		buildSupportedSizes();

		showPreview = preview;
		setState(CaptureState.Closed);

		// Handler() binds to the Looper of the constructing thread, so this view must be built on
		// a thread with a Looper (normally the UI thread); every surface message is handled there.
		handler = new MessageHandler();
	}

	/**
	 * Build list of supported sizes (resolutions) for current device.
	 */
	public final void buildSupportedSizes() {
		// Capture mode 2 and configs without video skip the camera probe, which leaves
		// resolutionList unchanged.
		if (captureConfig.captureMode == 2)
			return;
		if (!captureConfig.isCaptureVideo()) return;

		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		// Camera 0 is used unless the device has exactly one camera and it faces front. With two
		// cameras the loop never breaks and selectedCameraID stays 0.
		int selectedCameraID = 0;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (numberOfCameras == 1 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				selectedCameraID = i;
				break;
			}
		}

		// Entries run from largest to smallest. 480P support adds two entries, and 320x240 and
		// 176x144 are always appended, so the list is never empty.
		ArrayList<CaptureConfig.VideoResolution> resolutionList = new ArrayList<>();
		if (CamcorderProfile.hasProfile(selectedCameraID, CamcorderProfile.QUALITY_2160P)) {
			resolutionList.add(CaptureConfig.VideoResolution.VR_3840x2160);
		}
		if (CamcorderProfile.hasProfile(selectedCameraID, CamcorderProfile.QUALITY_1080P)) {
			resolutionList.add(CaptureConfig.VideoResolution.VR_1920x1080);
		}
		if (CamcorderProfile.hasProfile(selectedCameraID, CamcorderProfile.QUALITY_720P)) {
			resolutionList.add(CaptureConfig.VideoResolution.VR_1280x720);
		}
		if (CamcorderProfile.hasProfile(selectedCameraID, CamcorderProfile.QUALITY_480P)) {
			resolutionList.add(CaptureConfig.VideoResolution.VR_720x480);
			resolutionList.add(CaptureConfig.VideoResolution.VR_640x480);
		}
		resolutionList.add(CaptureConfig.VideoResolution.VR_320x240);
		resolutionList.add(CaptureConfig.VideoResolution.VR_176x144);

		captureConfig.resolutionList = resolutionList;

		String traceRes = "";
		for(CaptureConfig.VideoResolution res : resolutionList) {
			traceRes = traceRes + " " + captureConfig.widthOf(res) + "x" + captureConfig.heightOf(res) + ";";
		}
	}

	/**
	 * Set new state of Norvivex capture.
	 * @param newState The new state.
	 */
	private void setState(final CaptureState newState){
		// Only a real change into Opened, Started or Stopped reaches the listener; Opening,
		// Closing, Closed and repeated states are silent.
		final boolean stateChanged = (state != newState);
		state = newState;

		if(stateChanged && listener != null) {
			switch(newState){
				case Opened:
					listener.onStatus(CaptureEvent.CAP_OPENED.code);
					break;
				case Started:
					listener.onStatus(CaptureEvent.CAP_STARTED.code);
					break;
				case Stopped:
					listener.onStatus(CaptureEvent.CAP_STOPPED.code);
					break;
			}
		}
	}

	/**
	 * Attach an offscreen preview surface to the given view.
	 * @param view The view that receives the preview surface.
	 */
	public final void bindView(NorvivexCapture2View view) {
		// Sizes and attaches a GLSurfaceView inside an external view for offscreen rendering. It
		// uses offscreenRenderer, which open creates only in capture mode 4, so call it after such
		// an open.
		logger.verbose("=>bindView view=" + view);
		int srcW = view.getRootView().getWidth();
		int srcH = view.getRootView().getHeight();
		// Any orientation other than portrait counts as landscape here.
		boolean land = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
		logger.verbose("=bindView OnGlobalLayoutListener srcW=" + srcW + " srcH=" + srcH + " orient land=" + land
				+ " captureConfig.getVideoOrientation()=" + captureConfig.videoOrientation);
		if (srcW != 0 && srcH != 0) {
			int orientation = captureConfig.videoOrientation;
			// Width and height swap when video orientation 0 meets a portrait screen, or a nonzero
			// orientation meets landscape. A portrait root of 1080x1920 with orientation 0 becomes
			// a source of 1920x1080.
			if (orientation == 0 && !land || orientation != 0 && land) {
				int tmp = srcH;
				srcH = srcW;
				srcW = tmp;
			}
		} else {
			// If both sides are 0, the configured capture size stands in; if only one is 0, the
			// other is copied, giving a square source.
			if (srcW == 0 && srcH == 0) {
				srcW = captureConfig.getWidth();
				srcH = captureConfig.getHeight();
			} else {
				if (srcW <= 0) {
					srcW = srcH;
				}
				if (srcH <= 0) {
					srcH = srcW;
				}
			}
			logger.verbose("=bindView OnGlobalLayoutListener 4 change srcW=" + srcW + " srcH=" + srcH + " orient land="
					+ land + " captureConfig.getVideoOrientation()=" + captureConfig.videoOrientation);
		}
		int dstW = captureConfig.getWidth();
		int dstH = captureConfig.getHeight();
		logger.verbose("=bindView surface aspect preview baseW=" + dstW + " baseH=" + dstH + " srcW=" + srcW + " srcH=" + srcH);
		// The two aspect ratios decide which side of the source bounds the fitted surface below.
		double aspectDst = ((double) dstW) / dstH;
		double aspectPrev = ((double) srcW) / srcH;
		offscreenView = new GLSurfaceView(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if(captureConfig.audioMode > 0) {
			int entryW;
			int entryH;
			// Fits the capture aspect inside the source. With source 1920x1080 (1.78) and capture
			// 640x480 (1.33), the preview is wider, so width = 1080 * 1.333 = 1440 and height =
			// 1080, centred.
			if(aspectPrev > aspectDst) {
				entryW = (int)(srcH * aspectDst);
				entryH = srcH;
			} else {
				entryW = srcW;
				entryH = (int)(srcW / aspectDst);
			}
			layoutParams.width = entryW;
			layoutParams.height = entryH;
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.setMargins(srcW - entryW / 2, 0, srcW - entryW / 2, 0);
			logger.verbose("=bindView surface aspect newW=" + entryW + " newH=" + entryH);
		}
		view.addView(offscreenView, layoutParams);
		offscreenView.setEGLContextClientVersion(2);
		OffscreenSurfaceRenderer renderer = offscreenRenderer;
		OffscreenSurfaceRenderer.logger.verbose("=>createGLSurfaceViewRenderer");
		// The renderer's GLRenderer is created once and reused on later binds.
		if (renderer.glRenderer == null) {
			renderer.glRenderer = renderer.new GLRenderer();
		}
		offscreenView.setRenderer(renderer.glRenderer);
		// WHEN_DIRTY means frames are drawn only when onFrameAvailable calls requestRender.
		offscreenView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		logger.verbose("<=bindView surfaceViewOffscreen=" + offscreenView);
	}

	/**
	 * Post the created preview surface to the message handler.
	 * @param surfaceTexture The surface of the preview.
	 */
	public final void onSurfaceCreated(SurfaceTexture surfaceTexture) {
		// Surface setup is posted rather than run in place so that MessageHandler does it on its
		// own thread; arg1 carries the message kind and obj the texture.
		Message message = handler.obtainMessage();
		message.arg1 = NorvivexCapture.MSG_NORVIVEX_CAPTURE_SURFACE_SIZE;
		message.arg2 = 0;
		message.obj = surfaceTexture;
		handler.sendMessage(message);
	}

	/**
	 * Post the changed preview surface to the message handler.
	 * @param surfaceTexture The surface of the preview.
	 */
	public final void onSurfaceChanged(SurfaceTexture surfaceTexture) {
		Message message = handler.obtainMessage();
		message.arg1 = NorvivexCapture.MSG_NORVIVEX_CAPTURE_SURFACE_CHANGED;
		message.arg2 = 0;
		message.obj = surfaceTexture;
		handler.sendMessage(message);
	}

	/**
	 * Ask the message handler to resume recording once the window is visible again.
	 * @param win The new window visibility.
	 */
	public final void onWindowHidden(int win) {
		// Acts only when the window has become visible during a started capture. Clearing
		// recording first lets startCameraRecord2, run later by the handler, pass its
		// already-recording guard.
		if(win != View.VISIBLE) return;
		if(getState() != CaptureState.Started) return;
		recording = false;
		Message message = handler.obtainMessage();
		message.arg1 = NorvivexCapture.MSG_NORVIVEX_CAPTURE_SURFACE_VISIBLE;
		handler.sendMessage(message);
	}

	/**
	 * Open the capture with the given configuration.
	 * @param config The capture configuration, or null to keep the current one.
	 * @param listener The status listener.
	 * @param preview The flag if to be shown preview or not.
	 * @return 0 on success, -1 if the session could not be built.
	 */
	public final synchronized int open(CaptureConfig config, StreamListener listener, boolean preview) {
		// Opens in this order: copy and validate the config, prepare the encoder builder, schedule
		// the preview view for the first layout, build the capture session, then add audio. Any
		// prior state is replaced by Opening, and a session build failure goes straight to Closed
		// with -1.
		showPreview = preview;
		logger.debug("=>open " + this);
		setState(CaptureState.Opening);
		if (config != null) {
			// The caller's config is copied, so later changes to the caller's object have no
			// effect until the next open.
			captureConfig = new CaptureConfig(config);
		}
		buildSupportedSizes();
		captureConfig.validate();
		this.listener = listener;
		initEncoder();
		if (showPreview) {
			// Measured size is only known after layout, so the preview view is created in a
			// one-shot layout listener that removes itself on first call.
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					int srcW = getMeasuredWidth();
					int srcH = getMeasuredHeight();
					boolean land = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
					logger.debug("=open OnGlobalLayoutListener srcW=" + srcW + " srcH=" + srcH + " orient land=" + land
							+ " captureConfig.getVideoOrientation()=" + captureConfig.videoOrientation);
					if (srcW != 0 && srcH != 0) {
						int orientation = captureConfig.videoOrientation;
						if (orientation == 0 && !land || orientation != 0 && land) {
							int tmp = srcH;
							srcH = srcW;
							srcW = tmp;
						}
					} else {
						if (srcW == 0 && srcH == 0) {
							srcW = captureConfig.getWidth();
							srcH = captureConfig.getHeight();
						} else {
							if (srcW <= 0) {
								srcW = srcH;
							}
							if (srcH <= 0) {
								srcH = srcW;
							}
						}
						logger.debug("=open OnGlobalLayoutListener 4 change srcW=" + srcW + " srcH=" + srcH + " orient land="
								+ land + " captureConfig.getVideoOrientation()=" + captureConfig.videoOrientation);
					}
					int dstW = captureConfig.getWidth();
					int dstH = captureConfig.getHeight();
					logger.debug("=open surface aspect preview baseW=" + dstW + " baseH=" + dstH);
					double aspectDst = ((double) dstW) / dstH;
					double aspectPrev = ((double) srcW) / srcH;
					surfaceView = new GLSurfaceView(context);
					// Placing the surface on top makes it draw above the window, including views
					// in this layout.
					if(captureConfig.cameraSurfaceOnTop) surfaceView.setZOrderOnTop(true);

					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					// Uses the same fit-inside-source sizing as bindView, but on this layout's
					// measured size.
					if(captureConfig.audioMode > 0) {
						int entryW;
						int entryH;
						// by_aspect_ratio full screen
						if(aspectPrev > aspectDst) {
							entryW = (int)(srcH * aspectDst);
							entryH = srcH;
						} else {
							entryW = srcW;
							entryH = (int)(srcW / aspectDst);
						}
						layoutParams.width = entryW;
						layoutParams.height = entryH;
						layoutParams.gravity = Gravity.CENTER;
						layoutParams.setMargins(srcW - entryW / 2, 0, srcW - entryW / 2, 0);
						logger.debug("=open surface aspect newW=" + entryW + " newH=" + entryH);
					}
					// capture mode 4 renders offscreen, without an own preview view
					if (captureConfig.captureMode != 4) {
						addView(surfaceView, layoutParams);
						logger.verbose("=open surfaceView=" + surfaceView);
						surfaceView.setEGLContextClientVersion(2);
						// The renderer receives this capture and the listener held at open time,
						// so a listener set later through resume does not reach it.
						surfaceRenderer = new CameraSurfaceRenderer(context, captureConfig, NorvivexCapture.this, NorvivexCapture.this.listener);
						surfaceView.setRenderer(surfaceRenderer);
						surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
					}
				}
			});
		}
		logger.debug("=open: capture source: " + captureConfig.captureMode);
		if (captureConfig.captureMode == 4) {
			// The offscreen renderer exists only in capture mode 4; bindView and onFrameAvailable
			// depend on it there.
			offscreenRenderer = new OffscreenSurfaceRenderer(context, captureConfig, this, this.listener);
		}
		SessionBuilder builder = SessionBuilder.create();
		try {
			recorder = builder.build();
		} catch (IOException e) {
			e.printStackTrace();
			logger.info("<=open err -1" + this);
			setState(CaptureState.Closed);
			return -1;
		}
		// The audio encoder is created only when the config captures audio; start and stop later
		// use it through cameraRecorder.
		if (captureConfig.isCaptureAudio()) {
			cameraRecorder = new AudioEncoderCore(context, captureConfig, this, this.listener);
		}
		setState(CaptureState.Opened);
		logger.debug("<=open " + this);
		return 0;
	}

	/**
	 * Starts encoding if the capture is open and not already recording. With video on, it also
	 * waits until the surface is ready, so an early call returns quietly and the surface-ready
	 * handler calls it again once the state is Started.
	 */
	public final synchronized void startCameraRecord2(){
		if(getState() == CaptureState.Closed) return;

		final boolean videoEnabled = captureConfig.isCaptureVideo();

		if(recording){
            logger.info("isCameraRec false");
			return;
		}

		if(videoEnabled && !surfaceReady){
			logger.warning("<=startCameraRecord isSurfaceReady surface is not ready yet");
			return;
		}

		// Per-recording counters and timestamp shifts are cleared here, so onEncodedBuffer
		// measures fresh bases from the first buffers of this recording.
		duration = 0;
		calcMaxDuration();
		startTimeMs = SystemClock.elapsedRealtime();
		lastStatusReportMs = SystemClock.elapsedRealtime();

		logger.debug("=>startCameraRecord()");

		baseTimeMs = 0;
		offsetMs = 0;
		ptsOffsetUs = -1;

		streamStatus = -1;

		createSessionPath(context);

		CaptureSession.frameCounter = 0;

		// The streaming session is created once and reused across recordings; turning streaming
		// off stops it and drops it.
		if(captureConfig.streaming) {
			if (encoderSession == null)
				encoderSession = new EncoderSession();
		}else {
			if(encoderSession != null) encoderSession.stop();
			encoderSession = null;
		}
		// A decoder is created only for hardware transcoding (VT_HW_DEC); turning transcoding off
		// stops and drops any existing one.
		if(captureConfig.transcoding) {
			if (hwDecoder == null && captureConfig.transType == CaptureConfig.TransType.VT_HW_DEC)
				hwDecoder = new VideoTranscoder(captureConfig, listener);
		}else {
			if(hwDecoder != null) hwDecoder.stop();
			hwDecoder = null;
		}

		VideoStream videoRecorder = recorder.recorder;
		if(videoRecorder != null && videoEnabled) {
			videoRecorder.showPreview = captureConfig.active;
			if (surfaceRenderer != null) {
				surfaceRenderer.setBitrate(captureConfig.videoBitrate);  //video_bit_rate change
				surfaceRenderer.setFpsScale(captureConfig.videoFramerate);
				surfaceRenderer.recordingEnabled = true;
			}
			if (offscreenRenderer != null) {
				offscreenRenderer.setBitrate(captureConfig.videoBitrate);
				offscreenRenderer.setFpsScale(captureConfig.videoFramerate);
				// The offscreen renderer's start runs as a task on its own render thread, not
				// here.
				offscreenRenderer.renderHandler.post(new StartRecordTask(offscreenRenderer));
			}
			recording = true;

			logger.debug("<=startCameraRecord()");
			return;
		}

        // Audio-only path: recording is marked on when an audio encoder exists; its buffers then
        // arrive through onEncodedBuffer.
        if(cameraRecorder != null) {
            recording = true;
        }
	}

	/**
	 * Stop capturing and release the audio recorder.
	 */
	public final synchronized void stop() {
		// stop ends recording but keeps the camera preview and session. applyPause is called with
		// the current paused value, so no preview switch happens. Because the state is already
		// Stopped, it does stop the streaming session and decoder and clears the codec config.
		if(getState() == CaptureState.Closing || getState() == CaptureState.Closed) return;
		logger.debug("=>stop");
		setState(CaptureState.Stopped);

		applyPause(paused);

		// The audio encoder is released but the reference is kept, so close releases it again.
		if(cameraRecorder != null) cameraRecorder.release();

		logger.debug("<=stop");
	}

	/**
	 * Ends any recording and switches the camera preview: true starts it, false stops it and
	 * reports CAP_SURFACE_DESTROYED. The preview is switched only when the value differs from
	 * paused. Outside the Started state it also stops streaming and transcoding and forgets the
	 * codec config, so the next recording waits for a new config buffer.
	 */
	public final synchronized void applyPause(boolean state1){
		if(getState() == CaptureState.Closing || getState() == CaptureState.Closed) return;

		final boolean videoEnable = captureConfig.isCaptureVideo();

		// && binds tighter than ||, so this branch runs with an on-screen view plus renderer, or
		// with an offscreen renderer alone.
		if(surfaceView != null && surfaceRenderer != null || offscreenRenderer != null){
			final boolean pausedChanged = (state1 != paused);
			paused = state1;

			recording = false;

			// recording is already cleared at this point, so even without a session the capture
			// counts as not recording.
			if(null == recorder) return;

			if(pausedChanged) recorder.pause();

			if(surfaceRenderer != null) {
				surfaceRenderer.recordingEnabled = false;
				surfaceRenderer.releaseEncoder();
			}
			if(offscreenRenderer != null) offscreenRenderer.renderHandler.post(new StopRecordTask(offscreenRenderer));

			if(getState() != CaptureState.Started){
				if(encoderSession != null) encoderSession.stop();
				if(hwDecoder != null) hwDecoder.stop();
				// Without a codec config, onEncodedBuffer drops video until the encoder emits a
				// new one.
				codecConfig = null;
			}

			VideoStream videoRecorder = recorder.recorder;
			if(null == videoRecorder) return;

			videoRecorder.showPreview = captureConfig.active;

			if(pausedChanged) {
				if(state1){   //paused -> resume
					if(surfaceRenderer != null) surfaceRenderer.setCameraPreviewSize(previewWidth, previewHeight);
					// IllegalStateException must be caught before RuntimeException, its
					// superclass. It is logged and swallowed, while other RuntimeExceptions are
					// rethrown so the surface-ready handler can report CAP_PREVIEW_START_FAILED.
					try {
						videoRecorder.startPreview();
					}
					catch (IllegalStateException e){
						e.printStackTrace();
					} catch (RuntimeException e) {
						e.printStackTrace();
						throw e;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					videoRecorder.stopPreview();
				}
			}
			if(!state1 && listener != null) listener.onStatus(CaptureEvent.CAP_SURFACE_DESTROYED.code);
			return;
		}
		// Audio-only captures have no renderer, so only the recording flag and the stream
		// consumers are handled here.
		if(!videoEnable && cameraRecorder != null) {
			recording = false;

			if (getState() != CaptureState.Started) {
				if (encoderSession != null)
					encoderSession.stop();
				if (hwDecoder != null) {
					hwDecoder.stop();
				}
			}
		}
	}

	/**
	 * Returns null until open's layout callback has created the renderer.
	 */
	public Surface getSurface(){
		if(surfaceRenderer == null) return null;
		return surfaceRenderer.surface;
	}

	/**
	 * Set the new state of media capture.
	 * @param enable The new state of capture.
	 */
	public void setVideoEnable(final boolean enable) {
		videoEnabled = enable;
	}


	/**
	 * Dispatches on arg1, not on what, for the three surface messages; any other value is ignored.
	 */
	public final class MessageHandler extends Handler {
		public MessageHandler() {
			super();
		}

		@Override
		public final void handleMessage(Message msgSurface) {
			int msg = msgSurface.arg1;
			switch (msg) {
				case MSG_NORVIVEX_CAPTURE_SURFACE_SIZE: {
					SurfaceTexture surfaceTexture = (SurfaceTexture) msgSurface.obj;
					// Preview size follows the video orientation. With orientation nonzero and a
					// 1080x1920 view, the preview is 1920x1080. Without a view, the configured
					// capture size is used.
					previewWidth = 0;
					previewHeight = 0;

					if(surfaceView != null) {
						previewWidth = captureConfig.videoOrientation == 0
								? surfaceView.getWidth() : surfaceView.getHeight();
						previewHeight = captureConfig.videoOrientation == 0
								? surfaceView.getHeight() : surfaceView.getWidth();
						logger.debug("=cameraSurfaceReady surface aspect prevW=" + previewWidth + " prevH=" + previewHeight);
					}else if(surfaceView == null){
						previewWidth = captureConfig.getWidth();
						previewHeight = captureConfig.getHeight();
					}
					if(surfaceRenderer != null) surfaceRenderer.setCameraPreviewSize(previewWidth, previewHeight);

					// Clearing paused first makes applyPause(true) see a change, so it starts the
					// camera preview on this texture.
					paused = false;

					// Every new frame of this texture then calls onFrameAvailable, which triggers
					// a render.
					surfaceTexture.setOnFrameAvailableListener(NorvivexCapture.this);

					if(null != recorder && null != recorder.recorder)
						recorder.recorder.setPreviewTexture(surfaceTexture);

					// Set before the recording restart below, whose video path returns early while
					// this flag is false.
					surfaceReady = true;

					try {
						if(!paused) {
							applyPause(true);
							if(listener != null) listener.onStatus(CaptureEvent.CAP_SURFACE_CREATED.code);
						}
					}catch (RuntimeException e){
						// starting the camera preview may fail, e.g. for an unsupported preview size
						if(listener != null) listener.onStatus(CaptureEvent.CAP_PREVIEW_START_FAILED.code);
					}
					// A capture started before the surface was ready begins recording now;
					// recording is cleared so the start guard passes.
					if(getState() == CaptureState.Started) {
						recording = false;
						startCameraRecord2();
					}
					break;
				}

				case MSG_NORVIVEX_CAPTURE_SURFACE_VISIBLE:
					if(getState() == CaptureState.Started) {
						// Captures that neither stream nor transcode have nothing to restart.
						if(!captureConfig.streaming && !captureConfig.transcoding) break;
						if(!activityPaused) {
							startCameraRecord2();
							break;
						}
						// Visible again but the Activity is still paused: the listener hears
						// CAP_SURFACE_DESTROYED instead of a restart.
						if(listener != null) listener.onStatus(CaptureEvent.CAP_SURFACE_DESTROYED.code);
					}
					break;

				case MSG_NORVIVEX_CAPTURE_SURFACE_CHANGED: {
					SurfaceTexture surfaceTexture = (SurfaceTexture) msgSurface.obj;
					// Needs an open session with a video stream; the texture comparison avoids
					// restarting the preview when the same texture is delivered again.
					VideoStream videoRecorder = recorder.recorder;
					SurfaceTexture previewTexture = videoRecorder.previewTexture;
					if (previewTexture != null && previewTexture != surfaceTexture) {
						VideoStream.logger.verbose("updatePreview");
						// The new texture is attached before the preview restarts, so frames go to
						// the new surface.
						videoRecorder.setPreviewTexture(surfaceTexture);
						videoRecorder.stopPreview();
						try {
							videoRecorder.startPreview();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					surfaceTexture.setOnFrameAvailableListener(NorvivexCapture.this);
					if(listener != null) listener.onStatus(CaptureEvent.CAP_SURFACE_CHANGED.code);
					break;
				}
				default:
					break;
			}
		}
	}

	/**
	 * Stores the elapsed milliseconds and sends CAP_TIME; the listener reads the value through
	 * getDuration.
	 */
	public final void reportTime(long duration){
		this.duration = duration;

		if(this.listener != null){
			this.listener.onStatus(CaptureEvent.CAP_TIME.code);
		}
	}

	/**
	 * Applies the camera settings of the config (facing, torch, filter) to an open capture: the
	 * camera is given back and the one the config names is opened on the same preview texture.
	 */
	public final synchronized void updateCamera() {
		// Does nothing until open has built a session with a video stream.
		if (recorder == null || recorder.recorder == null) return;
		logger.debug("=>updateCamera facing=" + captureConfig.cameraFacing);
		VideoStream old = recorder.recorder;
		// The old texture and preview flag are read before release, so the new stream can draw on
		// the same surface and restart the preview only if it was running.
		SurfaceTexture previewTexture = old.previewTexture;
		boolean previewing = old.previewRunning;
		recorder.release();
		SessionBuilder builder = SessionBuilder.create();
		// Unlike open, this builder is given the current config, so facing and torch settings
		// reach the new session.
		builder.captureConfig = captureConfig;
		try {
			recorder = builder.build();
		} catch (IOException e) {
			logger.error("<=updateCamera " + e);
			if (listener != null) listener.onStatus(CaptureEvent.CAP_ERROR.code);
			return;
		}
		VideoStream videoRecorder = recorder.recorder;
		// If the new session has no video stream, the old one is already released and no preview
		// is restarted.
		if (videoRecorder == null) return;
		videoRecorder.showPreview = captureConfig.active;
		videoRecorder.setPreviewTexture(previewTexture);
		if (previewing) {
			try {
				videoRecorder.startPreview();
			} catch (IOException | RuntimeException e) {
				logger.error("<=updateCamera preview " + e);
				if (listener != null) listener.onStatus(CaptureEvent.CAP_PREVIEW_START_FAILED.code);
			}
		}
		logger.debug("<=updateCamera");
	}

	/** The user the capture streams for. */
	public final void updateUserId(int userId) {
		// Stored on the config only; this method starts nothing.
		captureConfig.userId = userId;
	}

	/**
	 * Points a running stream at the config's external source (the connection its packets go
	 * through); with none, it sends over its own UDP socket again.
	 */
	public final synchronized void updateExternalSource() {
		EncoderSession session = encoderSession;
		// Needs a streaming session that already has an AudioStreamer; otherwise it returns and
		// the setting takes effect only where the config is read later.
		if (session == null || session.decoder == null) return;
		logger.debug("=updateExternalSource " + captureConfig.externalSource);
		AudioStreamer streamer = session.decoder;
		streamer.sink = captureConfig.externalSource;
		// A running streamer also gets the new sink on its primary sender, so packets in flight
		// switch over without a restart.
		if (streamer.running) streamer.primarySender.outputSink = captureConfig.externalSource;
	}

	/**
	 * Called on the encoder thread when it ends. An end the renderer did not ask for (it still
	 * counts its encoder as started) is a failure: recording stops and the listener hears
	 * CAP_ERROR.
	 */
	public final void onEncoderQuit(int status) {
		logger.debug("=onEncoderQuit status=" + status);
		CameraSurfaceRenderer renderer = surfaceRenderer;
		// Both flags must still be set; a quit requested through applyPause or onPause has already
		// cleared recordingEnabled there and is not reported.
		if (renderer != null && renderer.encoderStarted && renderer.recordingEnabled) {
			renderer.recordingEnabled = false;
			renderer.encoderStarted = false;
			recording = false;
			if (listener != null) listener.onStatus(CaptureEvent.CAP_ERROR.code);
		}
	}

	/**
	 * Cached result of the AAC check for audio buffers; each new video codec config resets it to
	 * null so it is checked again.
	 */
	public Boolean audioAacMode = null;


	/**
	 * Bitrate and frame rate bookkeeping for one streaming session, seeded from the config when
	 * the session is created.
	 */
	public final class RecordTiming {
		public boolean adaptive = true;
		public int audioBytes = 0;
		public int videoBytes = 0;
		public int maxBitrate;
		public int audioBitrate;
		public long lastCongestionTime = 0;
		public long lastAdjustTime = 0;
		public int fpsScale;
		public int maxFpsScale;
		public int videoBitrate;

		public RecordTiming(){
			// videoBitrateMode -1 turns on adaptive mode; maxBitrate and the starting videoBitrate
			// are both the configured video bitrate.
			adaptive = captureConfig.videoBitrateMode == -1;
			maxBitrate = captureConfig.videoBitrate;
			int sizeLimit = 0;
			// The audio bitrate (kb/s) counts only when audio is captured; otherwise it stays 0.
			if(captureConfig.isCaptureAudio()){
				sizeLimit = captureConfig.audioBitrate;  //kb/s
			}
			this.audioBitrate = sizeLimit;
			videoBitrate = maxBitrate;
			lastCongestionTime = SystemClock.elapsedRealtime();
			lastAdjustTime = lastCongestionTime;	// init same as start time
			fpsScale = captureConfig.videoFramerate;
			maxFpsScale = fpsScale;
		}
	}

	/**
	 * Holds the codec config and the queues of encoded frames that onEncodedBuffer fills. The
	 * copy-on-write lists let the encoder callback add entries while another thread iterates them.
	 */
	public final class EncoderSession extends StreamThread {
		/** The capture this session streams for, read by the streaming loop. */
		public final NorvivexCapture capture = NorvivexCapture.this;
		public AudioStreamer decoder = null;
		public ByteBuffer spsPpsBuffer = null;
		public boolean configReceived = false;

		public long firstPtsMs = 0;
		public long prevPtsMs = 0;
		public long currentPtsMs = 0;
		/**
		 * -1 means no packet has been sequenced yet.
		 */
		public int sequence = -1;

		public CopyOnWriteArrayList<FrameBuffer> videoFrames = new CopyOnWriteArrayList<>();
		public CopyOnWriteArrayList<AudioPacket> audioFrames = new CopyOnWriteArrayList<>();
		public RecordTiming timing = new RecordTiming();

		public int frameCounter = 0;

		/**
		 * Copies the whole config buffer into spsPpsBuffer. The source is rewound first, so its
		 * position does not matter. After put, the copy's position sits at its limit, so a reader
		 * must flip or rewind it.
		 */
		public final synchronized void writeCodecConfig(ByteBuffer bb){

			logger.verbose("video sps/pps");

			((Buffer) bb).rewind();

			spsPpsBuffer = ByteBuffer.allocate(bb.remaining());

			spsPpsBuffer.put(bb);

			configReceived = true;
		}
	}

	public EncoderSession encoderSession = null;

	/**
	 * Active means a streaming session exists and its thread reports running.
	 */
	public final boolean isEncoderActive(){
		return encoderSession != null && encoderSession.isRunning();
	}
	public final boolean isHwDecoderReady(){
		if(hwDecoder == null) return false;
		return hwDecoder.running;
	}

	/**
	 * Entry point for each encoded buffer; track 0 is video and any other index is audio. It keeps
	 * the video codec config and starts streaming and transcoding on the first key frame after a
	 * config. It then queues copies with millisecond timestamps relative to baseTimeMs and reports
	 * elapsed time at most about twice a second.
	 */
	public final void onEncodedBuffer(int trackIndex, int byteCount, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
		// Timestamps more than 3 s away from System.nanoTime are moved onto that clock. A first
		// pts of 10,000,000,000 µs read when the clock shows 5,000,000 µs gives an offset of
		// 9,995,000,000, so that pts becomes 5,000,000. Only track 0 with a nonzero pts is
		// shifted.
		if(trackIndex == 0 && bufferInfo.presentationTimeUs != 0){
			if(ptsOffsetUs == -1){
				if(Math.abs(System.nanoTime()/1000 - bufferInfo.presentationTimeUs) > 3000000){
					ptsOffsetUs = bufferInfo.presentationTimeUs - System.nanoTime() / 1000;
				}else{
					ptsOffsetUs = 0;
				}
			}
			bufferInfo.presentationTimeUs -= ptsOffsetUs;
		}

		boolean isVideo = (trackIndex == 0);
		// Config buffers are stored only, never queued, and the byte count copied is
		// bufferInfo.size.
		if(isVideo && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0){
			// received config bytebuffer for video, store in local holder
			codecConfig = ByteBuffer.allocate(byteBuffer.remaining());
			byte[] content = new byte[byteBuffer.remaining()];
			byteBuffer.duplicate().get(content);
			codecConfig.put(content, 0, bufferInfo.size);
			audioAacMode = null;
			return;
		}
		boolean hasConfig = codecConfig != null;

		// A key frame once a config is held starts the streaming session (with the config) unless
		// it already runs with one, and starts a stopped decoder.
		if((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0
				&& hasConfig && isVideo){
			// this is begin of new record session

			if(encoderSession != null && captureConfig.streaming
					&& !(encoderSession.isRunning() && encoderSession.configReceived)){
				encoderSession.writeCodecConfig(codecConfig);

				encoderSession.start();
			}
			if(hwDecoder != null && captureConfig.transcoding && !hwDecoder.running){
				hwDecoder.setCodecConfig(codecConfig);
				hwDecoder.start11();
			}
		}

		// Audio can start the streaming session by itself, so audio-only captures stream without
		// any key frame.
		if(!isVideo && captureConfig.isCaptureAudio() && null != cameraRecorder){
			if(encoderSession != null && captureConfig.streaming && !encoderSession.isRunning()){
				encoderSession.start();
			}
		}
		// Video that arrives before a codec config cannot be decoded, so it is dropped while video
		// capture is on.
		if(isVideo && !hasConfig && captureConfig.isCaptureVideo()){
			return;
		}


		// Nothing is queued, and baseTimeMs stays unset, while neither a streaming session nor a
		// decoder is running.
		if(!isEncoderActive() && !isHwDecoderReady()) return;

		// The first buffer past the checks fixes the base. A base of 5000 ms turns a frame at 5033
		// ms into pts 33. With captureContinuePts the base is -1, so timestamps only move up by 1
		// ms.
		if(baseTimeMs == 0){
			baseTimeMs = (captureConfig.captureContinuePts ? -1 : (bufferInfo.presentationTimeUs / 1000));

			recording = true;
		}

		// The decoder gets its own copy, so the streaming queue below never shares a buffer with
		// it; negative pts are clamped to 0.
		if(isVideo && hwDecoder != null && isHwDecoderReady()){
			byte[] content = new byte[byteBuffer.remaining()];
			byteBuffer.duplicate().get(content);
			FrameBuffer frameBuffer = new FrameBuffer();
			frameBuffer.buffer = ByteBuffer.allocate(byteBuffer.remaining());
			frameBuffer.buffer.put(content, 0, bufferInfo.size);
			frameBuffer.keyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
			frameBuffer.pts = bufferInfo.presentationTimeUs/1000 - baseTimeMs;
			if(frameBuffer.pts < 0) frameBuffer.pts = 0;
			if(hwDecoder.running)
				hwDecoder.inputQueue.add(frameBuffer);
		}

		if(isVideo){
			byte[] content = new byte[byteBuffer.remaining()];
			byteBuffer.duplicate().get(content);
			if(isEncoderActive()){
				FrameBuffer frameBuffer = new FrameBuffer();
				frameBuffer.buffer = ByteBuffer.allocate(byteBuffer.remaining());
				frameBuffer.buffer.put(content, 0, bufferInfo.size);
				frameBuffer.keyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
				frameBuffer.pts = bufferInfo.presentationTimeUs/1000 - baseTimeMs;
				if(frameBuffer.pts < 0) frameBuffer.pts = 0;
				encoderSession.currentPtsMs = frameBuffer.pts;
				encoderSession.videoFrames.add(frameBuffer);
			}
		}else{  //AUDIO

			// The format check runs once per codec config; AAC data is copied through a duplicate
			// so the codec buffer's position is left as is.
			if(audioAacMode == null) audioAacMode = captureConfig.audioFormat.equals(MediaFormat.MIMETYPE_AUDIO_AAC);

			byte[] content = null;
			if(audioAacMode) {
				content = new byte[byteBuffer.remaining()];
				byteBuffer.duplicate().get(content);
			}
			// The first audio packet fixes the audio shift at half its distance from the base.
			// Base 5000 ms and first audio at 5100 ms give offset 50, so that packet gets pts 50.
			// A result of 0 becomes -1 so it is not computed again.
			if(offsetMs == 0) {
				offsetMs = (captureConfig.captureContinuePts ? -1 : ((bufferInfo.presentationTimeUs / 1000 - baseTimeMs)/2));
				if(offsetMs == 0) offsetMs = -1;
			}

			long ptsMsUnescaped = bufferInfo.presentationTimeUs/1000 - baseTimeMs - offsetMs;
			long ptsMs = ptsMsUnescaped < 0 ? 0 : ptsMsUnescaped;

			if(isEncoderActive()){
				AudioPacket audioPacket = new AudioPacket();
				audioPacket.data = ByteBuffer.allocate(bufferInfo.size);
				if(audioAacMode)
					audioPacket.data.put(content, 0, bufferInfo.size);
				else
					audioPacket.data.put(byteBuffer.array(), byteBuffer.arrayOffset(), bufferInfo.size);
				audioPacket.ptsMs = ptsMs;
				encoderSession.audioFrames.add(audioPacket);
			}
		}
		// Elapsed time is measured from startTimeMs on the realtime clock and sent through
		// reportTime when more than 500 ms have passed since the last report.
		if(SystemClock.elapsedRealtime() - lastStatusReportMs > 500){
			lastStatusReportMs = SystemClock.elapsedRealtime();
			reportTime(lastStatusReportMs - startTimeMs);
		}
	}

	/**
	 * Display id handed to the builder in capture mode 1; -1 until set.
	 */
	public int displayId = -1;

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		logger.verbose("=surfaceChanged holder=" + holder + " format=" + format + " width=" + width + " height=" + height);
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		logger.verbose("=surfaceCreated holder=" + holder);
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		logger.verbose("=surfaceDestroyed holder=" + holder);
	}

	/**
	 * Calculate max record duration in seconds before a restart.
	 */
	public final void calcMaxDuration(){
		// Seconds of video that fit in about 95% of a 2 GiB-style budget. videoBitrate is in kb/s.
		// For 2000 kb/s: 2,000,000 bps is 250,000 bytes/s; 2147483647 / 250000 = 8589; *2 = 17178;
		// /100 = 171 (integer division); *95 = 16245 seconds.
		long bitrate = captureConfig.videoBitrate * 1000;  //in bps
		maxDurationRestartSec = (long)(Integer.MAX_VALUE / (bitrate / 8)) * 2 / 100 * 95;
		logger.debug("=calc_max_duration_for_restart MAX_DURATION_RESTART_SEC=" + maxDurationRestartSec + " Vbitrate=" + bitrate);
	}

	@Override
	public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// An on-screen view is redrawn directly. The offscreen path redraws its view only when its
		// renderer is ready, and otherwise posts a frame update to the render thread.
		if(surfaceView != null) {
			surfaceView.requestRender();
		}else if(offscreenRenderer != null) {
			if(offscreenView != null && offscreenRenderer.rendererReady) offscreenView.requestRender();
			else offscreenRenderer.renderHandler.post(new FrameUpdateTask(offscreenRenderer));
		}
	}

	public final void onStart(){
		logger.debug("=>onStart");
		// Only clears the flag that the surface-visible message checks; capture is not resumed
		// here.
		activityPaused = false;
		logger.debug("<=onStart");
	}

	// Activity lifecycle events switch the capture to the matching state.
	public final void onStop() {
		// Stops recording and the camera preview; outside the Started state this also stops the
		// streaming and transcoding consumers.
		logger.debug("=>onStop");
		activityPaused = true;
		applyPause(false);
		logger.debug("<=onStop");
	}

	public final void onResume(){
		logger.debug("=>onResume");
		activityPaused = false;

		// The preview size is re-sent on the GL thread after the view resumes, because onPause
		// cleared the renderer's incoming size.
		if(surfaceView != null && surfaceRenderer != null) {
			surfaceView.onResume();
			surfaceView.queueEvent(new Runnable(){
				@Override
				public void run() {
					surfaceRenderer.setCameraPreviewSize(previewWidth, previewHeight);
				}
			});
		}
		logger.debug("<=onResume");
	}

	public final void onPause() {
		logger.debug("=>onPause");
		activityPaused = true;

		if(surfaceView != null && surfaceRenderer != null) {
			// Surfaces, textures, the frame rect and the encoder are released on the GL thread,
			// queued before surfaceView.onPause, which tears down that thread's EGL context.
			// Queuing them afterwards would release GL objects without a context.
			surfaceView.queueEvent(new Runnable() {
				@Override
				public void run() {
					CameraSurfaceRenderer renderer = surfaceRenderer;
					CameraSurfaceRenderer.logger.verbose("=>onPause mSurfaceTexture=" + renderer.surfaceTexture);
					if (renderer.surface != null) {
						CameraSurfaceRenderer.logger.verbose("renderer pausing -- releasing Surface");
						renderer.surface.release();
						renderer.surface = null;
					}
					if (renderer.surfaceTexture != null) {
						CameraSurfaceRenderer.logger.verbose("renderer pausing -- releasing SurfaceTexture");
						renderer.surfaceTexture.release();
						renderer.surfaceTexture = null;
					}
					FullFrameRect fullFrameRect = renderer.fullFrameRect;
					if (fullFrameRect != null) {
						fullFrameRect.release();
						renderer.fullFrameRect = null;
					}
					renderer.releaseEncoder();
					renderer.incomingHeight = -1;
					renderer.incomingWidth = -1;
					CameraSurfaceRenderer.logger.verbose("<=onPause");
				}
			});
			surfaceView.onPause();
		}
		logger.debug("<=onPause");
	}

	public final void onDestroy() {
		logger.debug("=>onDestroy");
		// Delegates to close, which is a no-op for a capture that is already closed.
		close();
		logger.debug("<=onDestroy");
	}

	/**
	 * Requires an open capture that streams or transcodes; otherwise it returns without changing
	 * state. The audio encoder starts first, then video recording, and Started is set last, so
	 * startCameraRecord2 runs before the state changes.
	 */
	public final synchronized void start(){
		CaptureState currentState = getState();
		if(currentState == CaptureState.Started) return;

		logger.debug("=>start");

		if(!captureConfig.streaming
				&& !captureConfig.transcoding){
			logger.info("<=start captureConfig all stopped");
			return;
		}

		if(cameraRecorder != null) {
			cameraRecorder.start();
		}

		startCameraRecord2();

		setState(CaptureState.Started);

		logger.debug("<=start isS=" + captureConfig.streaming);
	}

	public final boolean isRecording() {
		return recording;
	}

	/**
	 * Stops a running capture for a while (e.g. during a phone call); resume starts it again.
	 */
	public final synchronized void pause() {
		stop();
	}

	/**
	 * The new listener replaces the old one before start, so the CAP_STARTED notification goes to
	 * it.
	 */
	public final synchronized void resume(StreamListener listener) {
		this.listener = listener;
		start();
	}

	/**
	 * Tears down in order: stop preview and recording, stop stream consumers, mark Closing,
	 * release audio, remove the view, close the offscreen encoders, release the session, mark
	 * Closed. Neither Closing nor Closed is reported to the listener.
	 */
	public final synchronized void close(){
		CaptureState currentState = getState();
		if(currentState == CaptureState.Closed) return;

		logger.debug("=>close");

		applyPause(false);

		if(encoderSession != null) encoderSession.stop();
		if(hwDecoder != null) hwDecoder.stop();

		setState(CaptureState.Closing);

		if(cameraRecorder != null) {
			cameraRecorder.release();
			cameraRecorder = null;
		}

		if(surfaceView != null) {
			removeView(surfaceView);
			surfaceView = null;
		}

		if(offscreenRenderer != null) {
			// Closing the offscreen encoders is posted to the render thread, and the reference is
			// dropped at once, so onFrameAvailable no longer routes frames there.
			offscreenRenderer.renderHandler.post(new CloseEncodersTask(offscreenRenderer));
			offscreenRenderer = null;
		}

		if(recorder != null){
			recorder.release();
		}

		setState(CaptureState.Closed);

		System.gc();

		logger.debug("<=close");
	}

	public final void initEncoder() {
		// Level 3 is passed for SDKs below 14 and level 5 otherwise; Build.VERSION.SDK is a string
		// and is parsed here.
		final int smartSdkVersion = Integer.parseInt(Build.VERSION.SDK) < 14 ? 3 : 5;

		// The config's kb/s bitrate is multiplied by 1000 because VideoConfig takes bits per
		// second.
		VideoConfig videoConfig = new VideoConfig(captureConfig.getWidth(), captureConfig.getHeight(), captureConfig.videoFramerate, captureConfig.videoBitrate * 1000, captureConfig.videoOrientation);

		SessionBuilder builder = SessionBuilder.create();
		builder.context = context;
		builder.captureConfig = captureConfig;
		builder.apiLevel = smartSdkVersion;
		builder.setMode(1);
		builder.setVideoConfig(videoConfig);

		// capture mode 1 renders into a virtual display
		if(captureConfig.captureMode == 1) {
			SessionBuilder.create().surface = null;
			SessionBuilder displayBuilder = SessionBuilder.create();
			displayBuilder.displayId = displayId;
			displayBuilder.displaySurface = null;
		}
	}
}
