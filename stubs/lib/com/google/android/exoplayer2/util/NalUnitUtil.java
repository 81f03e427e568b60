// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.NalUnitUtil (not served on Maven
// here): the H.264 start code and the sequence/picture parameter set fields the project reads,
// parsed as laid out in ITU-T H.264 sections 7.3.2.1 and 7.3.2.2.
package com.google.android.exoplayer2.util;

public final class NalUnitUtil {

    public static final byte[] START_CODE = new byte[] {0, 0, 0, 1};

    // sample aspect ratios of aspect_ratio_idc 0..16 (H.264 table E-1; 0 is unspecified)
    private static final float[] ASPECT_RATIO_IDC_VALUES = new float[] {
            1f, 1f, 12f / 11f, 10f / 11f, 16f / 11f, 40f / 33f, 24f / 11f, 20f / 11f, 32f / 11f,
            80f / 33f, 18f / 11f, 15f / 11f, 64f / 33f, 160f / 99f, 4f / 3f, 3f / 2f, 2f
    };
    private static final int EXTENDED_SAR = 255;

    public static final class SpsData {
        public final int seqParameterSetId;
        public final int width;
        public final int height;
        public final float pixelWidthAspectRatio;
        public final boolean separateColorPlaneFlag;
        public final boolean frameMbsOnlyFlag;
        public final int frameNumLength;
        public final int picOrderCountType;
        public final int picOrderCntLsbLength;
        public final boolean deltaPicOrderAlwaysZeroFlag;

        public SpsData(int seqParameterSetId, int width, int height, float pixelWidthAspectRatio,
                       boolean separateColorPlaneFlag, boolean frameMbsOnlyFlag, int frameNumLength,
                       int picOrderCountType, int picOrderCntLsbLength, boolean deltaPicOrderAlwaysZeroFlag) {
            this.seqParameterSetId = seqParameterSetId;
            this.width = width;
            this.height = height;
            this.pixelWidthAspectRatio = pixelWidthAspectRatio;
            this.separateColorPlaneFlag = separateColorPlaneFlag;
            this.frameMbsOnlyFlag = frameMbsOnlyFlag;
            this.frameNumLength = frameNumLength;
            this.picOrderCountType = picOrderCountType;
            this.picOrderCntLsbLength = picOrderCntLsbLength;
            this.deltaPicOrderAlwaysZeroFlag = deltaPicOrderAlwaysZeroFlag;
        }
    }

    public static final class PpsData {
        public final int picParameterSetId;
        public final int seqParameterSetId;
        public final boolean bottomFieldPicOrderInFramePresentFlag;

        public PpsData(int picParameterSetId, int seqParameterSetId, boolean bottomFieldPicOrderInFramePresentFlag) {
            this.picParameterSetId = picParameterSetId;
            this.seqParameterSetId = seqParameterSetId;
            this.bottomFieldPicOrderInFramePresentFlag = bottomFieldPicOrderInFramePresentFlag;
        }
    }

    private NalUnitUtil() {
    }

    /** Parses the SPS NAL unit whose header byte is at nalOffset, up to nalLimit. */
    public static SpsData parseSpsNalUnit(byte[] nalData, int nalOffset, int nalLimit) {
        ParsableNalUnitBitArray data = new ParsableNalUnitBitArray(nalData, nalOffset, nalLimit);
        data.skipBits(8); // NAL unit header
        int profileIdc = data.readBits(8);
        data.skipBits(16); // constraint flags, reserved bits, level_idc
        int seqParameterSetId = data.readUnsignedExpGolombCodedInt();

        int chromaFormatIdc = 1;
        boolean separateColorPlaneFlag = false;
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
                || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
                || profileIdc == 128 || profileIdc == 138 || profileIdc == 139 || profileIdc == 134
                || profileIdc == 135) {
            chromaFormatIdc = data.readUnsignedExpGolombCodedInt();
            if (chromaFormatIdc == 3) {
                separateColorPlaneFlag = data.readBit();
            }
            data.readUnsignedExpGolombCodedInt(); // bit_depth_luma_minus8
            data.readUnsignedExpGolombCodedInt(); // bit_depth_chroma_minus8
            data.skipBit(); // qpprime_y_zero_transform_bypass_flag
            if (data.readBit()) { // seq_scaling_matrix_present_flag
                int lists = chromaFormatIdc != 3 ? 8 : 12;
                for (int i = 0; i < lists; i++) {
                    if (data.readBit()) {
                        skipScalingList(data, i < 6 ? 16 : 64);
                    }
                }
            }
        }

        int frameNumLength = data.readUnsignedExpGolombCodedInt() + 4;
        int picOrderCountType = data.readUnsignedExpGolombCodedInt();
        int picOrderCntLsbLength = 0;
        boolean deltaPicOrderAlwaysZeroFlag = false;
        if (picOrderCountType == 0) {
            picOrderCntLsbLength = data.readUnsignedExpGolombCodedInt() + 4;
        } else if (picOrderCountType == 1) {
            deltaPicOrderAlwaysZeroFlag = data.readBit();
            data.readSignedExpGolombCodedInt(); // offset_for_non_ref_pic
            data.readSignedExpGolombCodedInt(); // offset_for_top_to_bottom_field
            int cycleLength = data.readUnsignedExpGolombCodedInt();
            for (int i = 0; i < cycleLength; i++) {
                data.readSignedExpGolombCodedInt(); // offset_for_ref_frame
            }
        }
        data.readUnsignedExpGolombCodedInt(); // max_num_ref_frames
        data.skipBit(); // gaps_in_frame_num_value_allowed_flag

        int picWidthInMbs = data.readUnsignedExpGolombCodedInt() + 1;
        int picHeightInMapUnits = data.readUnsignedExpGolombCodedInt() + 1;
        boolean frameMbsOnlyFlag = data.readBit();
        int frameHeightInMbs = (2 - (frameMbsOnlyFlag ? 1 : 0)) * picHeightInMapUnits;
        if (!frameMbsOnlyFlag) {
            data.skipBit(); // mb_adaptive_frame_field_flag
        }
        data.skipBit(); // direct_8x8_inference_flag

        int width = picWidthInMbs * 16;
        int height = frameHeightInMbs * 16;
        if (data.readBit()) { // frame_cropping_flag
            int cropLeft = data.readUnsignedExpGolombCodedInt();
            int cropRight = data.readUnsignedExpGolombCodedInt();
            int cropTop = data.readUnsignedExpGolombCodedInt();
            int cropBottom = data.readUnsignedExpGolombCodedInt();
            int chromaArrayType = separateColorPlaneFlag ? 0 : chromaFormatIdc;
            int cropUnitX;
            int cropUnitY;
            if (chromaArrayType == 0) {
                cropUnitX = 1;
                cropUnitY = 2 - (frameMbsOnlyFlag ? 1 : 0);
            } else {
                int subWidthC = chromaArrayType == 3 ? 1 : 2;
                int subHeightC = chromaArrayType == 1 ? 2 : 1;
                cropUnitX = subWidthC;
                cropUnitY = subHeightC * (2 - (frameMbsOnlyFlag ? 1 : 0));
            }
            width -= (cropLeft + cropRight) * cropUnitX;
            height -= (cropTop + cropBottom) * cropUnitY;
        }

        float pixelWidthAspectRatio = 1;
        if (data.canReadBits(2) && data.readBit() // vui_parameters_present_flag
                && data.readBit()) { // aspect_ratio_info_present_flag
            int aspectRatioIdc = data.readBits(8);
            if (aspectRatioIdc == EXTENDED_SAR) {
                int sarWidth = data.readBits(16);
                int sarHeight = data.readBits(16);
                if (sarWidth != 0 && sarHeight != 0) {
                    pixelWidthAspectRatio = (float) sarWidth / sarHeight;
                }
            } else if (aspectRatioIdc < ASPECT_RATIO_IDC_VALUES.length) {
                pixelWidthAspectRatio = ASPECT_RATIO_IDC_VALUES[aspectRatioIdc];
            }
        }

        return new SpsData(seqParameterSetId, width, height, pixelWidthAspectRatio, separateColorPlaneFlag,
                frameMbsOnlyFlag, frameNumLength, picOrderCountType, picOrderCntLsbLength,
                deltaPicOrderAlwaysZeroFlag);
    }

    /** Parses the PPS NAL unit whose header byte is at nalOffset, up to nalLimit. */
    public static PpsData parsePpsNalUnit(byte[] nalData, int nalOffset, int nalLimit) {
        ParsableNalUnitBitArray data = new ParsableNalUnitBitArray(nalData, nalOffset, nalLimit);
        data.skipBits(8); // NAL unit header
        int picParameterSetId = data.readUnsignedExpGolombCodedInt();
        int seqParameterSetId = data.readUnsignedExpGolombCodedInt();
        data.skipBit(); // entropy_coding_mode_flag
        boolean bottomFieldPicOrderInFramePresentFlag = data.readBit();
        return new PpsData(picParameterSetId, seqParameterSetId, bottomFieldPicOrderInFramePresentFlag);
    }

    private static void skipScalingList(ParsableNalUnitBitArray data, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < size; i++) {
            if (nextScale != 0) {
                int deltaScale = data.readSignedExpGolombCodedInt();
                nextScale = (lastScale + deltaScale + 256) % 256;
            }
            lastScale = (nextScale == 0) ? lastScale : nextScale;
        }
    }
}
