/*
 * Describes an RTP audio payload. The builder adds a channel count to the shared fields, and the
 * base constructor resolves the encoding, clock rate and MIME type. This class then adds a codecs
 * string and decoder initialization data, which is built lazily. For mp4a-latm,
 * getInitializationData looks up the clock rate and channel count in CodecSpecificDataUtil's
 * tables and builds an AudioSpecificConfig from the two indices. Other audio formats get one empty
 * array.
 */
package com.google.android.exoplayer2.source.rtp.format;

import java.util.Collections;
import java.util.List;

import unnamed.ValueMappers;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;

public final class AudioPayloadFormat extends RtpPayloadFormat {
	public static final class Builder extends RtpPayloadFormat.Builder {
		/**
		 * Defaults to one channel when the caller never sets it.
		 */
		public int channelCount = 1;
		public long timestampOffset = -1;

		public Builder() {
			super(1);
		}
		@Override
		public final RtpPayloadFormat build() {
			return new AudioPayloadFormat(this);
		}
	}
	public int channelCount;
	/**
	 * Set inside the base constructor by populateCodecs. It has no initializer, so that value
	 * survives this subclass's field initialization.
	 */
	public String codecs;
	public List<byte[]> initializationData = null;

	public AudioPayloadFormat(Builder builder) {
		super(builder);
		this.channelCount = builder.channelCount;
	}
	/**
	 * Built once and cached. Formats other than audio/mp4a-latm get a single empty array;
	 * mp4a-latm needs clockRate and channelCount to be found in the CodecSpecificDataUtil tables.
	 */
	public final List<byte[]> getInitializationData() {
		if (this.initializationData == null) {
			if (!"audio/mp4a-latm".equals(this.mimeType)) {
				this.initializationData = Collections.singletonList(new byte[0]);
			} else {
				int clockRate = this.clockRate;
				int channelCount = this.channelCount;
				// Last matching table index wins
				int sampleRateIndex = -1;
				for (int i = 0; i < CodecSpecificDataUtil.sampleRates.length; i++) {
					if (clockRate == CodecSpecificDataUtil.sampleRates[i]) {
						sampleRateIndex = i;
					}
				}
				int channelConfig = -1;
				for (int i = 0; i < CodecSpecificDataUtil.channelCounts.length; i++) {
					if (channelCount == CodecSpecificDataUtil.channelCounts[i]) {
						channelConfig = i;
					}
				}
				// If either lookup fails, for example a clock rate absent from sampleRates, the
				// method throws and the cache stays null. A later call then repeats the lookup and
				// throws again.
				if (sampleRateIndex == -1 || channelConfig == -1) {
					throw new IllegalArgumentException("Invalid sample rate or number of channels: " + clockRate + ", " + channelCount);
				}
				this.initializationData = Collections.singletonList(CodecSpecificDataUtil.buildAudioSpecificConfig(2, sampleRateIndex, channelConfig));
			}
		}
		return this.initializationData;
	}

	@Override
	public final void populateCodecs() {
		// Only mp4a-latm with a profile-level-id fmtp parameter gets a codecs string: "mp4a.40."
		// combined with that value. Otherwise codecs stays null.
		if ("audio/mp4a-latm".equals(mimeType) && fmtpParameters.contains("profile-level-id")) {
			this.codecs = ValueMappers.newStringBuilder("mp4a.40.").append(this.fmtpParameters.get("profile-level-id")).toString();
		}
	}
}
