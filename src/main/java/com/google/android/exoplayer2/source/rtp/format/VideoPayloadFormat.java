/*
 * Describes an RTP video payload. The builder adds width, height and frame rate, each -1 when
 * unknown, and the format derives an avc1 codecs string for H.264 from the profile-level-id fmtp
 * parameter. The base constructor resolves the MIME type and clock rate before this class copies
 * the dimensions.
 */
package com.google.android.exoplayer2.source.rtp.format;

import java.util.ArrayList;

import unnamed.ValueMappers;

public final class VideoPayloadFormat extends RtpPayloadFormat {
    public static final class Builder extends RtpPayloadFormat.Builder {
        public float frameRate = -1.0f;
        public int height = -1;
        public int width = -1;
        public Builder() {
            super(2);
        }

        @Override
        public final RtpPayloadFormat build() {
            return new VideoPayloadFormat(this);
        }
    }
    public String codecs;
    public ArrayList initializationData = null;
    public float pixelWidthHeightRatio;
    public float frameRate;
    public int width;
    public int height;

    public VideoPayloadFormat(Builder builder) {
        super(builder);
        this.width = builder.width;
        this.height = builder.height;
        this.frameRate = builder.frameRate;
        // Square pixels are assumed; the builder offers no way to change this ratio.
        this.pixelWidthHeightRatio = 1.0f;
    }

    @Override
    public final void populateCodecs() {
        // Example: an H264 stream with profile-level-id 42e01f gets codecs avc1.42e01f. Other MIME
        // types, or a missing parameter, leave codecs null.
        if ("video/avc".equals(this.mimeType) && fmtpParameters.contains("profile-level-id")) {
            this.codecs = ValueMappers.newStringBuilder("avc1.").append(this.fmtpParameters.get("profile-level-id")).toString();
        }
    }
}
