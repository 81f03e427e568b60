// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.Format (not served on Maven here):
// an immutable description of a track's samples, with the audio and video factories the project
// calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.Collections;
import java.util.List;

public final class Format {

    public static final int NO_VALUE = -1;

    public final String id;
    public final String sampleMimeType;
    public final String codecs;
    public final int bitrate;
    public final int maxInputSize;
    public final int channelCount;
    public final int sampleRate;
    public final int pcmEncoding;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final int selectionFlags;
    public final String language;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;

    private Format(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize,
                   int channelCount, int sampleRate, int pcmEncoding, List<byte[]> initializationData,
                   DrmInitData drmInitData, int selectionFlags, String language) {
        this(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate, pcmEncoding,
                initializationData, drmInitData, selectionFlags, language, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE);
    }

    private Format(String id, String sampleMimeType, String codecs, int bitrate, int maxInputSize,
                   int channelCount, int sampleRate, int pcmEncoding, List<byte[]> initializationData,
                   DrmInitData drmInitData, int selectionFlags, String language, int width, int height,
                   float frameRate, int rotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.rotationDegrees = rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.maxInputSize = maxInputSize;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.pcmEncoding = pcmEncoding;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
        this.drmInitData = drmInitData;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int channelCount, int sampleRate,
                                                 List<byte[]> initializationData, DrmInitData drmInitData,
                                                 int selectionFlags, String language) {
        return createAudioSampleFormat(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate,
                NO_VALUE, initializationData, drmInitData, selectionFlags, language);
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int channelCount, int sampleRate, int pcmEncoding,
                                                 List<byte[]> initializationData, DrmInitData drmInitData,
                                                 int selectionFlags, String language) {
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, channelCount, sampleRate, pcmEncoding,
                initializationData, drmInitData, selectionFlags, language);
    }

    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
                                                 int maxInputSize, int width, int height, float frameRate,
                                                 List<byte[]> initializationData, int rotationDegrees,
                                                 float pixelWidthHeightRatio, DrmInitData drmInitData) {
        return new Format(id, sampleMimeType, codecs, bitrate, maxInputSize, NO_VALUE, NO_VALUE, NO_VALUE,
                initializationData, drmInitData, 0, null, width, height, frameRate, rotationDegrees,
                pixelWidthHeightRatio);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + codecs + ", " + bitrate + ", [" + channelCount
                + ", " + sampleRate + "])";
    }
}
