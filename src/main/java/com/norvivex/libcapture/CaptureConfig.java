/*
 * Mutable holder, all in public fields, for the settings of one capture and streaming session:
 * source and camera, video encoding, audio, transcoding, session credentials and transport. The
 * no-argument constructor starts from reset(). The copy constructor clones another config by plain
 * assignment, so any referenced objects are shared between the two configs. Callers set fields,
 * may call validate() to snap videoResolution into resolutionList, and then call commit() to fold
 * the video and audio switches into captureFlags and log the state. Frame width and height come
 * from videoResolution together with videoOrientation, and each enum maps its numeric code back to
 * a constant through a static lookup map.
 */
package com.norvivex.libcapture;

import java.util.HashMap;
import java.util.List;

import app.connect.ConnectionStatus;

import streaming.CameraSession;
import streaming.DebugLog;

public final class CaptureConfig {
    /**
     * Static logger shared by all instances; logState() writes every line through its verbose
     * level.
     */
    public static DebugLog logger = new DebugLog("NorvivexCaptureConfig", 2);

    /**
     * Codes do not follow declaration order (VR_3840x2160 is 4 while VR_4096x2160 is 13), so
     * convert from a stored number with byCode and not with ordinal().
     */
    public static enum VideoResolution {
        VR_1920x1080(0),
        VR_1280x720 (1),
        VR_720x480  (2),
        VR_320x240  (3),
        VR_3840x2160(4),
        VR_720x576  (5),
        VR_640x480  (6),
        VR_352x288  (7),
        VR_176x144  (8),
        VR_640x360  (9),
        VR_720x405  (10),
        VR_864x486  (11),
        VR_960x540  (12),
        VR_4096x2160 (13),
        VR_1920x1200 (14);

        public final int         code;
        /**
         * Raw map from boxed Integer code to constant; get() returns Object that needs a cast, and
         * it returns null for a code with no constant.
         */
        public static final HashMap byCode = new HashMap();
        static {
            for (VideoResolution resolution: VideoResolution.values()) {
                byCode.put(resolution.code, resolution);
            }
        }
        VideoResolution(int code) {
            this.code = code;
        }
    }


    public static enum TransType {
        VT_HW_DEC(0),
        VT_RND_WND(1);

        public final int         code;
        public static final HashMap byCode = new HashMap();
        static {
            for (TransType transType: TransType.values()) {
                byCode.put(transType.code, transType);
            }
        }

        TransType(int code) {
            this.code = code;
        }
    }

    /**
     * Codes are not contiguous (-1, 1, 2, 4). The declared initial captureMode of -1 matches
     * PP_MODE_CAMERA.
     */
    public static enum CaptureSource {
        PP_MODE_CAMERA(-1),
        PP_MODE_VIRTUAL_DISPLAY(1),
        PP_MODE_SURFACE(2),
        PP_MODE_OFFSCREEN_SURFACE(4);

        CaptureSource(int code) {
            this.code = code;
        }

        /**
         * Enum constants are built before the other static initializers run, so values() is
         * complete when the static block below fills this map, even though the map is declared
         * after the constructor.
         */
        public static final HashMap byCode = new HashMap();
        public final int         code;
        static {
            for (CaptureSource src: CaptureSource.values()) {
                byCode.put(src.code, src);
            }
        }
    }

    // Width/height are swapped when videoOrientation is 0.
    public int widthOf(VideoResolution resolution) {
        // Example: VR_1920x1080 gives width 1080 when videoOrientation is 0 and 1920 for any other
        // orientation. A null resolution throws NullPointerException at this switch, and the
        // default branch is reached only by a constant with no case.
        switch (resolution) {
            case VR_1920x1080: return (videoOrientation==0)?1080:1920;
            case VR_1280x720 : return (videoOrientation==0)?720:1280;
            case VR_720x480  : return (videoOrientation==0)?480:720;
            case VR_320x240  : return (videoOrientation==0)?240:320;
            case VR_3840x2160: return (videoOrientation==0)?2160:3840;

            case VR_720x576  : return (videoOrientation==0)?576:720;
            case VR_640x480  : return (videoOrientation==0)?480:640;
            case VR_352x288  : return (videoOrientation==0)?288:352;
            case VR_176x144  : return (videoOrientation==0)?144:176;
            case VR_640x360  : return (videoOrientation==0)?360:640;
            case VR_720x405  : return (videoOrientation==0)?405:720;
            case VR_864x486  : return (videoOrientation==0)?486:864;
            case VR_960x540  : return (videoOrientation==0)?540:960;
            case VR_4096x2160: return (videoOrientation==0)?2160:4096;
            case VR_1920x1200: return (videoOrientation==0)?1200:1920;
            default          : return 1;
        }
    }
    public int heightOf(VideoResolution resolution) {
        // Mirror of widthOf. With orientation 0, VR_1280x720 gives height 1280, and with any other
        // orientation it gives 720.
        switch (resolution) {
            case VR_1920x1080: return (videoOrientation==0)?1920:1080;
            case VR_1280x720 : return (videoOrientation==0)?1280:720;
            case VR_720x480  : return (videoOrientation==0)?720:480;
            case VR_320x240  : return (videoOrientation==0)?320:240;
            case VR_3840x2160: return (videoOrientation==0)?3840:2160;

            case VR_720x576  : return (videoOrientation==0)?720:576;
            case VR_640x480  : return (videoOrientation==0)?640:480;
            case VR_352x288  : return (videoOrientation==0)?352:288;
            case VR_176x144  : return (videoOrientation==0)?176:144;
            case VR_640x360  : return (videoOrientation==0)?640:360;
            case VR_720x405  : return (videoOrientation==0)?720:405;
            case VR_864x486  : return (videoOrientation==0)?864:486;
            case VR_960x540  : return (videoOrientation==0)?960:540;
            case VR_4096x2160: return (videoOrientation==0)?4096:2160;
            case VR_1920x1200: return (videoOrientation==0)?1920:1200;
            default          : return 1;
        }
    }

    /**
     * Dumps the whole config at verbose level. commit() calls it, so the captureFlags shown there
     * is the value just computed.
     */
    public void logState() {
        logger.verbose("=>");
        logger.verbose("NorvivexCaptureConfig: ");

        logger.verbose(  "  State: isStreaming="+streaming+
                                  " isTranscoding="+transcoding+
                                  " norvivexSessionId="+sessionId+
                                  " norvivexFlags=" + norvivexFlags);

        logger.verbose("  Source:");
        logger.verbose("    getCaptureMode="+captureFlags+
                         " isCaptureVideo="+isCaptureVideo()+
                         " isCaptureAudio="+isCaptureAudio());
        // Looks captureMode up in CaptureSource.byCode, so a mode that matches no code prints
        // null.
        logger.verbose("    getCaptureSource="+CaptureSource.byCode.get(captureMode));

        logger.verbose("    getVideoOrientation="+videoOrientation);
        logger.verbose("    getCameraFacing="+cameraFacing+
                                  " getCameraFilter="+cameraFilter);
        logger.verbose("    isCameraSurfaceOnTop="+cameraSurfaceOnTop);
        logger.verbose("    isCaptureContinuePts="+captureContinuePts);
        logger.verbose("    isExternalCamera="+(externalCamera!=null));

        logger.verbose("  Channels:");
        logger.verbose("    Main:");
        logger.verbose("      getVideoBitrate="+videoBitrate+
                                        " getVideoBitrateMode="+videoBitrateMode);
        logger.verbose("      getVideoFramerate="+videoFramerate+
                                        " getVideoKeyFrameInterval="+videoKeyFrameInterval);
        logger.verbose("      getVideoResolution="+videoResolution);
        logger.verbose("      getVideoAVCProfile="+videoAvcProfile);
        logger.verbose("      getVideoMaxLatency="+ videoMaxLatency);

        logger.verbose("  Streaming isStreaming()="+streaming+". Actual only in CaptureState.Started");


        logger.verbose("  Audio:");
        logger.verbose("    isCaptureAudio="+isCaptureAudio());
        logger.verbose("    isAudioMute="+audioMute);
        logger.verbose("    isUseAVSync="+useAVSync);
        logger.verbose("    getAudioFormat="+audioFormat+
                                  " getAudioSamplingRate="+audioSamplingRate);
        logger.verbose("    getAudioChannels="+audioChannels+
                                  " getAudioBitrate="+audioBitrate);
        logger.verbose("    getAudioSource="+audioSource);
        logger.verbose("    getAudioSCO="+audioSco);
        logger.verbose("    isUseAudioVBR="+audioVbr+
                                  " isUseAudioFEC="+audioFec+
                                  " audioPacketLossPers="+audioPacketLossPercent+
                                  " audioComplexity="+audioComplexity);
        logger.verbose("    audioMicGainFactor="+audioMicGainFactor);

        logger.verbose("  Transcoding:");
        logger.verbose("    isTranscoding="+ transcoding);
        logger.verbose("    getTransType="+ transType);
        logger.verbose("    getTransWidth="+transWidth+
                       " getTransHeight="+transHeight);
        logger.verbose("    getTransFps="+ transFps+
                                    " getTransFormat="+ transFormat);

        logger.verbose("<=");
    }

    // Module configuration.
    public int captureMode = -1, captureFlags = -1;
    // Camera -> Source
    public int           cameraFacing;
    public int           cameraFilter;
    public String        cameraName;
    public String cameraTag;
    public boolean cameraSurfaceOnTop;
    public boolean       captureContinuePts;
    /**
     * isReady() turns true only once this is non-null, and reset() sets it back to null.
     */
    public ConnectionStatus externalSource;
    public CameraSession externalCamera;
    public boolean active;
    // Muxer -> Channels
    // Main
    public VideoResolution videoResolution;
    public int           videoBitrate;
    public int           videoFramerate;
    public int           videoKeyFrameInterval = 1;
    public int           videoAvcProfile;
    public int           videoBitrateMode;
    public int           videoMaxLatency;
    // Streaming
    public boolean streaming;
    // Audio -> Channels
    public boolean       useAVSync;
    public String audioFormat = "audio/g711-alaw";
    public int audioSamplingRate, audioChannels;
    public int audioBitrate;
    public int audioSource;
    public boolean audioSco, audioMute, audioVbr, audioFec;
    /**
     * videoEnabled and audioEnabled change captureFlags only when commit() runs; before that the
     * flags keep their previous value.
     */
    public boolean videoEnabled, previewEnabled, muxEnabled;
    public float         audioMicGainFactor;
    public int           audioPacketLossPercent;
    public int           audioComplexity;
    // Video processing -> Source
    public int           videoOrientation;
    /**
     * Stays null until it is assigned from outside; while it is null or empty, validate() leaves
     * videoResolution untouched.
     */
    public List<VideoResolution> resolutionList;
    // Transcoding -> App scope
    public boolean transcoding;
    public int transWidth, transHeight;
    public double        transFps;
    public String transFormat;
    public TransType transType;
    public boolean       keepAlive;

    public int           norvivexFlags;
    public int           audioMode;
    public long          sessionId = -1L;
    /**
     * setUrl() stores the full string here with its scheme included; the parsing in setUrl only
     * works on a local copy.
     */
    public String url = "";
    // Session credentials sent when the stream opens.
    public String        token;
    public int           userId;
    // Camera code the stream controller sets beside its surfaceMode; the capture itself reads captureMode.
    public int           cameraMode;
    public int           cameraIndex;
    public int           reconnectDelay;
    public boolean       audioEnabled;
    // Audio effects: echo cancellation, noise suppression, gain control.
    public boolean       audioEffectAec, audioEffectNs, audioEffectAgc;
    public boolean       hwEncoder, hwDecoder, lowLatency, wiredHeadset;
    public float         volume;
    // Streaming transport the packets go over: "udp" or "tcp".
    public String        protocol;


    /**
     * After reset(), the fields it skips keep their declared initializers, e.g. captureMode and
     * captureFlags at -1, sessionId at -1 and videoKeyFrameInterval at 1.
     */
    public CaptureConfig() {
        reset();
    }

    /**
     * Restores defaults for most fields but not captureMode, captureFlags, norvivexFlags, sessionId,
     * url, audioFormat, videoKeyFrameInterval or resolutionList. Call it on a reused instance only
     * if those should carry over.
     */
    public void reset() {
        // Source
        cameraFacing = 0;
        cameraFilter = 0;
        cameraName = "";
        cameraTag = "";
        cameraSurfaceOnTop =false;
        captureContinuePts =false;
        externalSource = null;
        externalCamera = null;
        active =false;

        // Audio defaults are 44100 Hz and 2 channels at bitrate 128, with VBR and FEC on and a
        // packet loss figure of 20 percent.
        audioSamplingRate = 44100;
        audioChannels = 2;
        audioBitrate = 128;
        audioSource = 1;
        audioVbr =true;
        audioFec =true;
        audioPacketLossPercent = 20;
        audioComplexity =-1;
        // With the default orientation of 0, this VR_1280x720 default makes getWidth() return 720
        // and getHeight() return 1280.
        videoResolution = VideoResolution.VR_1280x720;
        videoBitrate = 1000;
        videoFramerate = 30;
        videoOrientation = 0;
        videoMaxLatency = 0;

        useAVSync =true;
        audioSco =false;
        videoEnabled =true;
        previewEnabled =true;
        muxEnabled =true;
        audioMute =false;
        keepAlive =false;
        audioMicGainFactor = 1.0f;
        videoAvcProfile = 1;
        videoBitrateMode = -1;

        // Streaming is on by default and transcoding is off. The transcode settings still get
        // defaults of 256x144, 2 fps, raw video format and the VT_HW_DEC type.
        streaming =true;
        transcoding =false;
        transWidth = 256;
        transHeight = 144;
        transFps = 2;
        transFormat = "video/raw";
        transType = TransType.VT_HW_DEC;

        audioMode = 1;

        token = "";
        userId = 0;
        cameraMode = -1;
        cameraIndex = -1;
        reconnectDelay = 0;
        audioEnabled = true;
        audioEffectAec = false;
        audioEffectNs = false;
        audioEffectAgc = false;
        hwEncoder = false;
        hwDecoder = false;
        lowLatency = false;
        wiredHeadset = false;
        volume = 1.0f;
        protocol = "udp";
    }

    /**
     * Applies the video/audio switches to captureFlags (bit 0 video, bit 1 audio) once every
     * field is set.
     */
    public void commit() {
        // Example: videoEnabled true and audioEnabled false give 1 | 0 = 1, so isCaptureVideo() is
        // true and isCaptureAudio() is false; both switches false give 0.
        captureFlags = (videoEnabled ? 1 : 0) | (audioEnabled ? 2 : 0);
        logState();
    }

    /**
     * Ready once a connection to stream over is set.
     */
    public boolean isReady() {
        return externalSource != null;
    }

    /**
     * Falls back to the first supported resolution when the chosen one is not in resolutionList.
     */
    public void validate() {
        // Example: with resolutionList [VR_640x480, VR_1280x720] and videoResolution VR_1920x1080,
        // the resolution becomes VR_640x480. A null videoResolution is also replaced, because
        // contains(null) is false here.
        if (resolutionList != null && !resolutionList.isEmpty() && !resolutionList.contains(videoResolution)) {
            videoResolution = resolutionList.get(0);
        }
    }

    public int getWidth(){
        // The result depends on videoOrientation at the moment of the call, so set the orientation
        // before reading the dimensions.
        return widthOf(videoResolution);
    }

    public int getHeight(){
        return heightOf(videoResolution);
    }

    // The stream controller's surfaceMode is the capture source (CaptureSource code) open() reads as captureMode.
    public int getSurfaceMode(){
        return captureMode;
    }

    public void setSurfaceMode(int surfaceMode){
        captureMode = surfaceMode;
    }

    public boolean isCaptureAudio() {
        // Before commit() runs, captureFlags is -1, which has every bit set, so this method and
        // isCaptureVideo() both report true.
        return (captureFlags & 2) != 0;
    }

    public boolean isCaptureVideo() {
        return (captureFlags & 1) != 0;
    }

    public void setUrl(String url) {
        // The full string is assigned before any parsing, so a port that does not parse never
        // prevents the url from being stored.
        this.url = url;

        // Strips the scheme and checks that the port parses; the port itself is not kept.
        String schemeSeparator = "://";
        int schemeLoc = url.indexOf(schemeSeparator);
        if (schemeLoc>=0) {
            // Drops the scheme and its separator so that the colon search below starts in the host
            // part.
            url = url.substring(schemeLoc+schemeSeparator.length());
        }
        // The first colon left after the scheme is taken as the port separator.
        int portLoc = url.indexOf(':');
        if (portLoc>=0) {
            String afterPort = url.substring(portLoc+1);

            String portStr;
            int afterPortSlashLoc = afterPort.indexOf('/');
            // A slash after the port ends it, e.g. 8554/live gives 8554. When no slash follows, or
            // the remainder starts with one (index 0), the whole remainder is parsed.
            if (afterPortSlashLoc>0) {
                portStr = afterPort.substring(0,afterPortSlashLoc);
            } else {
                portStr = afterPort;
            }
            try {
                @SuppressWarnings("unused")
                int port = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                // A port that does not parse is only printed; the url already stored is kept.
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies by plain assignment, so Strings, the resolution list, the connection and the camera
     * session are shared with the source rather than duplicated. reset() runs only for a null
     * source.
     */
    public CaptureConfig(CaptureConfig from) {
        if (from==null) {
            reset();
            return;
        }
        // Session
        this.sessionId =          from.sessionId;
        this.norvivexFlags = from.norvivexFlags;
        // Audio
        this.audioSamplingRate =  from.audioSamplingRate;
        this.audioChannels =      from.audioChannels;
        this.audioBitrate =       from.audioBitrate;
        this.audioMute =          from.audioMute;
        this.audioFormat =     from.audioFormat;
        this.audioSource =        from.audioSource;
        this.audioSco =            from.audioSco;
        this.videoEnabled =                    from.videoEnabled;
        this.previewEnabled =    from.previewEnabled;
        this.muxEnabled =        from.muxEnabled;
        this.audioVbr =            from.audioVbr;
        this.audioFec =            from.audioFec;
        this.audioPacketLossPercent =        from.audioPacketLossPercent;
        this.audioComplexity =              from.audioComplexity;
        this.keepAlive =                  from.keepAlive;
        this.audioMicGainFactor =       from.audioMicGainFactor;
        this.videoOrientation =       from.videoOrientation;
        // Source
        this.audioMode =           from.audioMode;
        this.captureMode =from.captureMode;
        this.captureFlags =  from.captureFlags;
        this.cameraFacing =  from.cameraFacing;
        this.cameraFilter =  from.cameraFilter;
        this.cameraName =     from.cameraName;
        this.cameraTag =     from.cameraTag;
        this.cameraSurfaceOnTop =   from.cameraSurfaceOnTop;
        this.captureContinuePts =  from.captureContinuePts;
        this.externalSource =  from.externalSource;
        this.active =            from.active;
        this.externalCamera =  from.externalCamera;
        // Muxer
        this.useAVSync =           from.useAVSync;
        // Streaming
        this.streaming =         from.streaming;
        this.url =                  from.url;

        this.videoResolution =       from.videoResolution;
        this.videoBitrate =          from.videoBitrate;
        this.videoFramerate =        from.videoFramerate;
        this.videoKeyFrameInterval =    from.videoKeyFrameInterval;
        this.videoAvcProfile =          from.videoAvcProfile;
        this.videoBitrateMode =         from.videoBitrateMode;
        this.videoMaxLatency =         from.videoMaxLatency;
        // Video processing.
        if(from.resolutionList != null){
            this.resolutionList =        from.resolutionList;
        }
        // Transcoding
        this.transcoding =         from.transcoding;
        this.transWidth =          from.transWidth;
        this.transHeight =         from.transHeight;
        this.transFps =                     from.transFps;
        this.transFormat =       from.transFormat;
        this.transType =          from.transType;
        // Session, audio effects and transport
        this.token =               from.token;
        this.userId =              from.userId;
        this.cameraMode =          from.cameraMode;
        this.cameraIndex =         from.cameraIndex;
        this.reconnectDelay =      from.reconnectDelay;
        this.audioEnabled =        from.audioEnabled;
        this.audioEffectAec =      from.audioEffectAec;
        this.audioEffectNs =       from.audioEffectNs;
        this.audioEffectAgc =      from.audioEffectAgc;
        this.hwEncoder =           from.hwEncoder;
        this.hwDecoder =           from.hwDecoder;
        this.lowLatency =          from.lowLatency;
        this.wiredHeadset =        from.wiredHeadset;
        this.volume =              from.volume;
        this.protocol =            from.protocol;

    }
}
