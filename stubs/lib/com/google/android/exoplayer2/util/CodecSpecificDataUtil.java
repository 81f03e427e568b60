// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.util.CodecSpecificDataUtil (not served
// on Maven here): only the members the project calls, under the names the project uses for them.
package com.google.android.exoplayer2.util;

public final class CodecSpecificDataUtil {

    private static final byte[] NAL_START_CODE = new byte[] {0, 0, 0, 1};

    /** AAC sampling-frequency table (ISO/IEC 14496-3), by sampling-frequency index. */
    public static final int[] sampleRates = new int[] {
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    /** AAC channel count by channel configuration; -1 where a configuration has no fixed count. */
    public static final int[] channelCounts = new int[] {
        0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1
    };

    private CodecSpecificDataUtil() {}

    /** The two-byte AudioSpecificConfig for an object type, sampling-frequency index and channel configuration. */
    public static byte[] buildAudioSpecificConfig(int audioObjectType, int sampleRateIndex, int channelConfig) {
        byte[] config = new byte[2];
        config[0] = (byte) (((audioObjectType << 3) & 0xF8) | ((sampleRateIndex >> 1) & 0x07));
        config[1] = (byte) (((sampleRateIndex << 7) & 0x80) | ((channelConfig << 3) & 0x78));
        return config;
    }

    /** A copy of data[offset, offset + length) behind an Annex B start code. */
    public static byte[] buildNalUnit(byte[] data, int offset, int length) {
        byte[] nalUnit = new byte[length + NAL_START_CODE.length];
        System.arraycopy(NAL_START_CODE, 0, nalUnit, 0, NAL_START_CODE.length);
        System.arraycopy(data, offset, nalUnit, NAL_START_CODE.length, length);
        return nalUnit;
    }
}
