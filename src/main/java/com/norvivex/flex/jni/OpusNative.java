/*
 * Declares JNI entry points for an Opus encoder and decoder whose native state is held behind long
 * handles. A handle returned by EncoderCreate or DecoderCreate is passed to each later call on
 * that codec and finally to the matching Destroy method. The static initializer loads the native
 * libraries when the class is first initialized.
 */
package com.norvivex.flex.jni;

import logging.Logger2;

public class OpusNative {
    
    static {
        // A failed load is only logged; the class still initializes.
        try {
            System.loadLibrary("opus");
            // Attempted only after the first load succeeds, because both loads sit in one try
            // block.
            System.loadLibrary("opus_codec");
        } catch (UnsatisfiedLinkError | Exception e) {
            Logger2.log("OpusNative", "Couldn't load opus_codec library e=" + e.getMessage());
        }
    }
    
    public static final native long EncoderCreate(int channels, boolean voiceEnabled, boolean forwardErrCorrection);

    public static final native int Encode(long handler, short[] pcm, int frames, byte[] data, int max_data_bytes);

    public static final native void EncoderResetState(long handler);

    public static final native void EncoderSetComplexity(long handler, int complexity);

    public static final native void EncoderSetPacketLossPerc(long handler, int packet_lost_perc);

    public static final native void EncoderSetBitrate(long handler, int bitrate);

    public static final native void EncoderDestroy(long handler);

    public static final native long DecoderCreate(int channels);

    public static final native int DecodeFloat(long handler, byte[] data, int len, float[] pcm, int frames, int decode_fec);

    public static final native void DecoderDestroy(long handler);

}
