/*
 * Holds the payload description shared by RTP audio and video formats and resolves it in the
 * constructor from a subclass Builder. The constructor fills in fixed encodings and rates for
 * static payload types and forces rates for some dynamic encodings. It then maps the encoding name
 * to a MIME type for media type 1 (audio) and 2 (video), and finally calls the subclass's
 * populateCodecs. That call runs before any subclass constructor body, so populateCodecs sees only
 * base-class state.
 */
package com.google.android.exoplayer2.source.rtp.format;

import java.io.IOException;

public abstract class RtpPayloadFormat {
	public static final class UnsupportedFormatException extends IOException{
	}
	public abstract static class Builder {
		public int payloadType;
		public String encodingName;
		/**
		 * -1 marks an unspecified rate. It passes into the format whenever neither the payload
		 * type nor the encoding name fixes a rate.
		 */
		public int clockRate = -1;
		public FmtpParameters fmtpParameters;
		public int mediaType;
		/**
		 * A negative media type is rejected with a NullPointerException. The audio and video
		 * builders pass 1 and 2.
		 */
		public Builder(int mediaType) {
			this.fmtpParameters = new FmtpParameters();
			if (mediaType >= 0) {
				this.mediaType = mediaType;
				return;
			}
			throw new NullPointerException("type is wrong");
		}
		public abstract RtpPayloadFormat build();
	}
	public int clockRate;
	public String encodingName;
	public final FmtpParameters fmtpParameters;
	public final int mediaType;
	public String mimeType;

	public RtpPayloadFormat(Builder builder) {
		this.mediaType = builder.mediaType;
		int payloadType = builder.payloadType;
		// The builder's FmtpParameters object is assigned by reference, so the builder and the
		// format share one instance.
		this.fmtpParameters = builder.fmtpParameters;
		String encodingName = builder.encodingName;
		int clockRate = builder.clockRate;
		// Static payload types have a fixed encoding and clock rate
		switch (payloadType) {
			// The audio static types 0, 3, 8 to 11 and 14 cast this to AudioPayloadFormat, so they
			// expect an audio instance. The video types 31 to 34 set no channel count.
			case 0:
				this.encodingName = "PCMU";
				this.clockRate = 8000;
				((AudioPayloadFormat) this).channelCount = 1;
				break;
			case 3:
				this.encodingName = "GSM";
				this.clockRate = 8000;
				((AudioPayloadFormat) this).channelCount = 1;
				break;
			case 8:
				this.encodingName = "PCMA";
				this.clockRate = 8000;
				((AudioPayloadFormat) this).channelCount = 1;
				break;
			case 9:
				this.encodingName = "G722";
				this.clockRate = 8000;
				((AudioPayloadFormat) this).channelCount = 1;
				break;
			case 10:
				this.encodingName = "L16";
				this.clockRate = 44100;
				((AudioPayloadFormat) this).channelCount = 2;
				break;
			case 11:
				this.encodingName = "L16";
				this.clockRate = 44100;
				((AudioPayloadFormat) this).channelCount = 1;
				break;
			case 14: {
				this.encodingName = "MPA";
				this.clockRate = 90000;
				AudioPayloadFormat audioFormat = (AudioPayloadFormat) this;
				// While the base constructor runs, the subclass has not yet copied the builder's
				// channel count, so this field still holds its default of 0.
				if (audioFormat.channelCount == 0) {
					audioFormat.channelCount = 1;
				}
				break;
			}
			case 31:
				this.encodingName = "H261";
				this.clockRate = 90000;
				break;
			case 32:
				this.encodingName = "MPV";
				this.clockRate = 90000;
				break;
			case 33:
				this.encodingName = "MP2T";
				this.clockRate = 90000;
				break;
			case 34:
				this.encodingName = "H263";
				this.clockRate = 90000;
				break;
			default:
				// Payload types below 96 are not treated as dynamic and keep the builder's name
				// and rate unchanged. Here encodingName must be non-null or equals throws; names
				// not listed also keep the builder's clock rate, which may still be -1.
				if (payloadType >= 96) {
					// Dynamic payload types: some encodings force their clock rate
					if (encodingName.equals("AMR")) {
						this.clockRate = 8000;
						this.encodingName = encodingName;
					} else if (encodingName.equals("H264") || encodingName.equals("H265")) {
						this.clockRate = 90000;
						this.encodingName = encodingName;
					} else if (encodingName.equals("OPUS")) {
						this.clockRate = 48000;
						this.encodingName = encodingName;
						((AudioPayloadFormat) this).channelCount = 2;
					} else if (encodingName.equals("PCMA-WB") || encodingName.equals("PCMU-WB")) {
						this.clockRate = 16000;
						this.encodingName = encodingName;
						((AudioPayloadFormat) this).channelCount = 1;
					} else if (encodingName.equals("VP8") || encodingName.equals("VP9")) {
						this.clockRate = 90000;
						this.encodingName = encodingName;
					} else {
						this.encodingName = encodingName;
						this.clockRate = clockRate;
					}
				} else {
					this.encodingName = encodingName;
					this.clockRate = clockRate;
				}
				break;
		}
		// Map the encoding name to a MIME type for audio (1) and video (2) formats
		if (this.mediaType == 1) {
			// A String switch throws NullPointerException on a null encodingName, so every format
			// of media type 1 or 2 needs a name. Unlisted names leave mimeType null.
			switch (this.encodingName) {
				case "MPEG4-GENERIC":
				case "AAC":
				case "MP4A-LATM":
					this.mimeType = "audio/mp4a-latm";
					break;
				case "PCMA-WB":
				case "PCMA":
					this.mimeType = "audio/g711-alaw";
					break;
				case "PCMU-WB":
				case "PCMU":
					this.mimeType = "audio/g711-mlaw";
					break;
				case "AC3":
					this.mimeType = "audio/ac3";
					break;
				case "L16":
					this.mimeType = "audio/l16";
					break;
				case "MPA":
					this.mimeType = "audio/mpeg";
					break;
				case "EAC3":
					this.mimeType = "audio/eac3";
					break;
				case "OPUS":
					this.mimeType = "audio/opus";
					break;
				default:
					break;
			}
		} else if (this.mediaType == 2) {
			switch (this.encodingName) {
				case "MPV":
					this.mimeType = "video/mpeg2";
					break;
				case "H263":
					this.mimeType = "video/3gpp";
					break;
				case "H264":
					this.mimeType = "video/avc";
					break;
				case "H265":
					this.mimeType = "video/hevc";
					break;
				case "MP2T":
					this.mimeType = "video/mp2t";
					break;
				case "MP4V-ES":
					this.mimeType = "video/mp4v-es";
					break;
				default:
					break;
			}
		}
		// Runs last, so subclasses see the final mimeType and fmtpParameters.
		populateCodecs();
	}
	public abstract void populateCodecs();
}
