/*
 * Rebuilds H.264 access units from RTP payloads and writes them to one video track, each NAL unit
 * preceded by a 4-byte start code. consume unpacks single NAL units, STAP-A aggregates and FU-A
 * fragments. When createTracks can build the format from sprop-parameter-sets, units go straight
 * to the track and a sample is committed on each marker packet using pendingSize and
 * sampleIsKeyframe. Otherwise units pass through SampleReader, which learns SPS and PPS from the
 * stream, outputs the format, and cuts samples at picture boundaries found by comparing slice
 * headers; once that format is out, consume switches to the direct path.
 */
package app.rtp;

import android.util.Base64;
import android.util.SparseArray;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;

import com.google.android.exoplayer2.source.rtp.format.VideoPayloadFormat;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.util.ArrayList;
import java.util.Arrays;

import logging.Logger2;

import com.google.android.exoplayer2.Format;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator;

import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.ParsableNalUnitBitArray;

/** Extracts individual NAL units from RTP packets containing H264 video. */
public final class RtpH264Reader implements RtpPayloadReader {
    /**
     * Sequence number of the packet being consumed, set in onPacketStart and used to check that
     * FU-A fragments arrive in order.
     */
    public int sequenceNumber;
    public final String tag = RtpH264Reader.class.getSimpleName();
    /**
     * Growable byte buffer that gathers the pieces of one FU-A NAL unit; lastSequenceNumber is -1
     * when no fragment run is in progress.
     */
    public static final class NalBuffer {
        public byte[] data;
        public int size;
        public int lastSequenceNumber;

        public NalBuffer() {
            data = new byte[128];
            lastSequenceNumber = -1;
        }

        /**
         * Appends the first count bytes of array; when they do not fit, the array grows to twice
         * the needed size, so with 128 bytes, size 100 and count 50 the new length is 300.
         */
        public void append2(byte[] array, int count) {
            int length = count - 0;

            if(data.length < size + length) {
                data = Arrays.copyOf(data, 2 * (size + length));
            }
            System.arraycopy(array, 0, data, size, length);
            size += length;
        }

        /**
         * The allocated array is kept so later units reuse it; only the fill level and sequence
         * tracking are cleared.
         */
        public void reset() {
            size = 0;
            lastSequenceNumber = -1;
        }
    }

    /**
     * Fields parsed from one slice header. Two instances swap roles so the newest slice can be
     * compared with the one before it to find where a new picture starts.
     */
    public static final class SliceHeader {

        public final boolean parseFullHeader;
        public final SparseArray<NalUnitUtil.SpsData> spsArray;
        public final SparseArray<NalUnitUtil.PpsData> ppsArray;
        /**
         * Re-pointed at each slice's bytes through reset, so no reader is allocated per NAL unit.
         */
        public final ParsableNalUnitBitArray bitReader;

        /**
         * True only when every field up to the picture order count was read; maybeOutputSample
         * ignores slices where it is false.
         */
        public boolean isValid;
        /**
         * Set when a full parse finishes and also when parsing stops early because parseFullHeader
         * is false; the key-frame test for type 1 units requires it.
         */
        public boolean hasPicOrderCount;

        public int sliceType;
        public int picParameterSetId;

        public NalUnitUtil.SpsData sps;
        public boolean fieldPicFlag;

        public int ppsId;
        public int frameNum;
        public boolean hasBottomField;
        public boolean bottomFieldFlag;
        public int picOrderCntLsb;
        public int deltaPicOrderCntBottom;
        public int deltaPicOrderCnt0;
        public int deltaPicOrderCnt1;

        public boolean isIdr;
        public int idrPicId;

        public SliceHeader(SparseArray<NalUnitUtil.SpsData> spsArray, SparseArray<NalUnitUtil.PpsData> ppsArray, boolean parseFullHeader) {
            this.spsArray = spsArray;
            this.ppsArray = ppsArray;
            this.parseFullHeader = parseFullHeader;
            bitReader = new ParsableNalUnitBitArray(new byte[128], 0, 0);
        }

    }

    /**
     * Shared with the SampleReader; onPacketStart advances it and both paths stamp samples from
     * its sampleTimestamp.
     */
    public final RtpTimestampAdjuster timestampAdjuster;
    public final VideoPayloadFormat rtpFormat;
    /**
     * Holds the start code written before each NAL unit on the direct path; its position is reset
     * before each write because sampleData advances it.
     */
    public final ParsableByteArray nalLengthBuffer;
    /**
     * Two-byte scratch buffer for reading each STAP-A unit's big-endian size.
     */
    public final ParsableByteArray stapLengthBuffer;
    /**
     * The constructor sets both flags to true, so slice headers are parsed for IDR and non-IDR
     * slices alike.
     */
    public final boolean parseIdrSlices;
    public final boolean parseNonIdrSlices;
    public NalBuffer fragmentBuffer;
    /**
     * Bytes written to the track since the last sampleMetadata call on the direct path, start
     * codes included.
     */
    public int pendingSize;
    public int firstSequenceNumber;
    /**
     * Once true, consume writes units straight to the track; set by createTracks when the format
     * comes from the SDP parameters, or by consume after SampleReader has output its own format.
     */
    public boolean formatSent;
    /**
     * Whether the access unit being collected on the direct path holds an IDR unit; cleared after
     * each committed sample.
     */
    public boolean sampleIsKeyframe;
    /**
     * Marker bit of the current packet; a marker packet ends an access unit, so consume commits
     * the sample then and onPacketStart only advances the timestamp then.
     */
    public boolean hasMarker;
    public TrackOutput trackOutput;
    public String formatId;
    public int trackId;
    public SampleReader sampleReader;

    public RtpH264Reader(VideoPayloadFormat rtpFormat) {
        this.rtpFormat = rtpFormat;
        parseIdrSlices = true;
        parseNonIdrSlices = true;
        timestampAdjuster = new RtpTimestampAdjuster(rtpFormat.clockRate);
        fragmentBuffer = new NalBuffer();
        stapLengthBuffer = new ParsableByteArray(2);
        // NalUnitUtil.START_CODE is the 4-byte Annex B start code, so every unit written on the
        // direct path costs 4 extra bytes.
        nalLengthBuffer = new ParsableByteArray(NalUnitUtil.START_CODE);
        firstSequenceNumber = -1;
    }

    /**
     * Handles units while the format is still unknown: it collects SPS and PPS, writes every unit
     * with a start code, and commits a sample whenever maybeOutputSample detects a new picture;
     * outputBytes and pendingKeyframe describe the sample being built.
     */
    public static final class SampleReader {
        public final String trackId;
        public final boolean parseNonIdrSlices;
        public final boolean parseIdrSlices;
        public final TrackOutput trackOutput;
        public final ParsableByteArray nalPrefixBuffer;
        public final SparseArray<NalUnitUtil.SpsData> spsArray;
        public final SparseArray<NalUnitUtil.PpsData> ppsArray;
        public final RtpTimestampAdjuster timestampAdjuster;

        /**
         * After the swap in consumeNalUnit this holds the most recently parsed slice, and
         * currentSliceHeader holds the one before it.
         */
        public SliceHeader previousSliceHeader;
        public SliceHeader currentSliceHeader;
        /**
         * Timestamp of the sample being built, taken from the adjuster when its latest unit
         * arrives; maybeOutputSample uses it for the sample it commits.
         */
        public long sampleTimeUs;
        public boolean formatOutput;

        public boolean hasPreviousSample;

        /**
         * Raw bytes, without start code, of the first SPS and PPS seen; later ones do not replace
         * them.
         */
        public ParsableByteArray sps;
        public ParsableByteArray pps;
        public boolean pendingKeyframe;
        public int nalType;
        public int outputBytes;

        public SampleReader(String id, TrackOutput trackOutput, boolean parseNonIdrSlices, boolean parseIdrSlices, RtpTimestampAdjuster timestampAdjuster) {
            this.trackOutput = trackOutput;
            this.trackId = id;
            this.parseNonIdrSlices = parseNonIdrSlices;
            this.parseIdrSlices = parseIdrSlices;
            formatOutput = false;
            this.timestampAdjuster = timestampAdjuster;
            spsArray = new SparseArray<>();
            ppsArray = new SparseArray<>();
            currentSliceHeader = new SliceHeader(spsArray, ppsArray, parseIdrSlices);
            previousSliceHeader = new SliceHeader(spsArray, ppsArray, parseIdrSlices);
            nalPrefixBuffer = new ParsableByteArray(NalUnitUtil.START_CODE);
            sampleTimeUs = timestampAdjuster.sampleTimestamp;
        }

        /**
         * Order matters: maybeOutputSample runs before this unit is written, so a sample cut here
         * gets only the bytes and timestamp of earlier units, and this unit opens the next sample.
         */
        public static void consumeNalUnit(SampleReader sampleReader, int nalType, ParsableByteArray data) {
            sampleReader.maybeOutputSample(nalType);
            sampleReader.nalType = nalType;
            sampleReader.sampleTimeUs = sampleReader.timestampAdjuster.sampleTimestamp;
            sampleReader.nalPrefixBuffer.setPosition(0);
            // Writes the 4-byte start code, then data.limit() bytes of the unit.
            sampleReader.trackOutput.sampleData(sampleReader.nalPrefixBuffer, sampleReader.nalPrefixBuffer.limit());
            sampleReader.trackOutput.sampleData(data, data.limit());

            boolean keyFrame = false;
            // Types follow H.264 nal_unit_type: 6 (SEI) and 9 (access unit delimiter) are written
            // but not parsed, 7 is SPS, 8 is PPS, and 1, 2 and 5 are slices.
            switch (sampleReader.nalType) {
                case 6:
                case 9:
                    break;
                case 7:
                    // Once the format is out, parameter sets are parsed again only when
                    // parseIdrSlices is set.
                    if (sampleReader.formatOutput && !sampleReader.parseIdrSlices) {
                        break;
                    }
                    NalUnitUtil.SpsData sps = NalUnitUtil.parseSpsNalUnit(data.data, 0, data.limit());
                    // Parameter sets are keyed by id so a slice header can find its PPS and,
                    // through it, the SPS.
                    sampleReader.spsArray.append(sps.seqParameterSetId, sps);
                    if (sampleReader.sps == null) {
                        sampleReader.sps = new ParsableByteArray(Arrays.copyOf(data.data, data.limit()));
                    }
                    break;
                case 8:
                    if (sampleReader.formatOutput && !sampleReader.parseIdrSlices) {
                        break;
                    }
                    NalUnitUtil.PpsData pps = NalUnitUtil.parsePpsNalUnit(data.data, 0, data.limit());
                    sampleReader.ppsArray.append(pps.picParameterSetId, pps);
                    if (sampleReader.pps == null) {
                        sampleReader.pps = new ParsableByteArray(Arrays.copyOf(data.data, data.limit()));
                    }
                    break;
                default:
                    if(sampleReader.parseNonIdrSlices && sampleReader.nalType == 1 || sampleReader.parseIdrSlices && (sampleReader.nalType == 5 || sampleReader.nalType == 1 || sampleReader.nalType == 2)){
                        // The two headers swap roles and every field of the reused one is cleared,
                        // so a parse that stops early leaves isValid false and zeros instead of
                        // values from an older slice.
                        SliceHeader newSlice = sampleReader.currentSliceHeader;
                        sampleReader.currentSliceHeader = sampleReader.previousSliceHeader;
                        sampleReader.previousSliceHeader = newSlice;
                        newSlice.sliceType = 0;
                        newSlice.picParameterSetId = 0;
                        newSlice.ppsId = 0;
                        newSlice.frameNum = 0;
                        newSlice.isIdr = false;
                        newSlice.idrPicId = 0;
                        newSlice.fieldPicFlag = false;
                        newSlice.hasBottomField = false;
                        newSlice.bottomFieldFlag = false;
                        newSlice.picOrderCntLsb = 0;
                        newSlice.deltaPicOrderCntBottom = 0;
                        newSlice.deltaPicOrderCnt0 = 0;
                        newSlice.deltaPicOrderCnt1 = 0;

                        newSlice.hasPicOrderCount = false;
                        newSlice.isValid = false;

                        byte[] nalData = data.data;
                        int size = data.limit();
                        // slice headers can only be parsed once an SPS and a PPS are known
                        if (newSlice.spsArray.size() == 0 || newSlice.ppsArray.size() == 0) {
                            break;
                        }
                        // Parsing begins at the NAL header byte, since data holds the unit from
                        // offset 0.
                        newSlice.bitReader.reset(nalData, 0, size);
                        if (!newSlice.bitReader.canReadBits(8)) {
                            break;
                        }

                        // NAL unit header
                        newSlice.bitReader.skipBit();
                        // The two bits after the first header bit go into sliceType; the next
                        // five, the unit type, are skipped.
                        newSlice.sliceType = newSlice.bitReader.readBits(2);
                        newSlice.bitReader.skipBits(5);
                        // first_mb_in_slice
                        if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                            break;
                        }
                        newSlice.bitReader.readUnsignedExpGolombCodedInt();

                        // slice type
                        if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                            break;
                        }
                        // This is the value later compared against 2 and 7 to mark type 1 units as
                        // key frames.
                        newSlice.picParameterSetId = newSlice.bitReader.readUnsignedExpGolombCodedInt();
                        // With parseFullHeader false parsing ends here: hasPicOrderCount is set
                        // but isValid stays false, so maybeOutputSample never cuts on this slice.
                        if (!newSlice.parseFullHeader) {
                            newSlice.picParameterSetId = newSlice.picParameterSetId;
                            newSlice.hasPicOrderCount = true;
                            break;
                        }

                        // pic_parameter_set_id
                        if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                            break;
                        }
                        newSlice.ppsId = newSlice.bitReader.readUnsignedExpGolombCodedInt();

                        // A slice that names a PPS not yet seen cannot be parsed further and stays
                        // invalid.
                        if (newSlice.ppsArray.indexOfKey(newSlice.ppsId) < 0) {
                            break;
                        }
                        NalUnitUtil.PpsData slicePps = newSlice.ppsArray.get(newSlice.ppsId);
                        // The SPS is reached through the PPS's seqParameterSetId.
                        newSlice.sps = newSlice.spsArray.get(slicePps.seqParameterSetId);

                        // Two extra bits precede frame_num when the SPS uses separate colour
                        // planes.
                        if (newSlice.sps.separateColorPlaneFlag) {
                            if (!newSlice.bitReader.canReadBits(2)) {
                                break;
                            }
                            newSlice.bitReader.skipBits(2);
                        }

                        // Each can-read check stops the parse with isValid false if the unit is
                        // too short for the next field.
                        if (!newSlice.bitReader.canReadBits(newSlice.sps.frameNumLength)) {
                            break;
                        }
                        newSlice.frameNum = newSlice.bitReader.readBits(newSlice.sps.frameNumLength);
                        if (!newSlice.sps.frameMbsOnlyFlag) {
                            if (!newSlice.bitReader.canReadBits(1)) {
                                break;
                            }
                            // field_pic_flag
                            newSlice.fieldPicFlag = newSlice.bitReader.readBit();
                            if (newSlice.fieldPicFlag) {
                                if (!newSlice.bitReader.canReadBits(1)) {
                                    break;
                                }
                                newSlice.bottomFieldFlag = newSlice.bitReader.readBit();
                                newSlice.hasBottomField = true;
                            }
                        }

                        // Only IDR units (type 5) carry an idr_pic_id.
                        newSlice.isIdr = sampleReader.nalType == 5;
                        newSlice.idrPicId = 0;
                        if (newSlice.isIdr) {
                            if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                                break;
                            }
                            newSlice.idrPicId = newSlice.bitReader.readUnsignedExpGolombCodedInt();
                        }

                        NalUnitUtil.SpsData spsSlice = newSlice.sps;
                        // Order count type 0 stores an LSB and an optional bottom delta, type 1
                        // stores two deltas unless they are always zero; other types read nothing
                        // more.
                        if (spsSlice.picOrderCountType == 0) {
                            if (!newSlice.bitReader.canReadBits(spsSlice.picOrderCntLsbLength)) {
                                break;
                            }
                            newSlice.picOrderCntLsb = newSlice.bitReader.readBits(newSlice.sps.picOrderCntLsbLength);
                            if (slicePps.bottomFieldPicOrderInFramePresentFlag && !newSlice.fieldPicFlag) {
                                if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                                    break;
                                }
                                newSlice.deltaPicOrderCntBottom = newSlice.bitReader.readSignedExpGolombCodedInt();
                            }
                        } else if (spsSlice.picOrderCountType == 1 && !spsSlice.deltaPicOrderAlwaysZeroFlag) {
                            if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                                break;
                            }
                            newSlice.deltaPicOrderCnt0 = newSlice.bitReader.readSignedExpGolombCodedInt();
                            if (slicePps.bottomFieldPicOrderInFramePresentFlag && !newSlice.fieldPicFlag) {
                                if (!newSlice.bitReader.canReadExpGolombCodedNum()) {
                                    break;
                                }
                                newSlice.deltaPicOrderCnt1 = newSlice.bitReader.readSignedExpGolombCodedInt();
                            }
                        }

                        // Reached only after every field this slice needs was read.
                        newSlice.isValid = true;
                        newSlice.hasPicOrderCount = true;
                    }
                    break;
            }

            // Builds the format once, as soon as both an SPS and a PPS are stored; buildNalUnit
            // puts a start code in front of each for the initialization data.
            if (!sampleReader.formatOutput && sampleReader.sps != null && sampleReader.pps != null) {
                ArrayList<byte[]> initializationData = new ArrayList<>();
                initializationData.add(CodecSpecificDataUtil.buildNalUnit(sampleReader.sps.data, 0, sampleReader.sps.limit()));
                initializationData.add(CodecSpecificDataUtil.buildNalUnit(sampleReader.pps.data, 0, sampleReader.pps.limit()));

                // Width, height and pixel aspect ratio come from the stored SPS.
                NalUnitUtil.SpsData spsInfo = NalUnitUtil.parseSpsNalUnit(sampleReader.sps.data, 0, sampleReader.sps.limit());
                Format sampleFormat =
                        Format.createVideoSampleFormat(
                                sampleReader.trackId,
                                "video/avc",
                                null,
                                Format.NO_VALUE,
                                Format.NO_VALUE,
                                spsInfo.width,
                                spsInfo.height,
                                -1.0F,
                                initializationData,
                                Format.NO_VALUE,
                                spsInfo.pixelWidthAspectRatio,
                                null
                        );
                sampleReader.trackOutput.format(sampleFormat);
                sampleReader.formatOutput = true;
            }

            // pendingKeyframe is ORed across all units of the sample, so one key unit marks the
            // whole sample.
            boolean endOfPacket = sampleReader.pendingKeyframe;
            keyFrame = sampleReader.nalType == 5;
            // For type 1 slices the key-frame decision uses the header just parsed, which now sits
            // in previousSliceHeader.
            if(sampleReader.parseNonIdrSlices && sampleReader.nalType == 1) {
                SliceHeader sliceHeader = sampleReader.previousSliceHeader;
                // slice types 2 and 7 are I slices
                keyFrame = sliceHeader.hasPicOrderCount && (sliceHeader.picParameterSetId == 7 || sliceHeader.picParameterSetId == 2);
            }
            sampleReader.pendingKeyframe = endOfPacket | keyFrame;
            // Counts the unit plus its start code, so a 100-byte unit adds 104 bytes.
            sampleReader.outputBytes += data.limit() + sampleReader.nalPrefixBuffer.limit();
        }

        /**
         * Decides whether a unit of the given type starts a new picture and, if so, commits the
         * sample built so far. An access unit delimiter (type 9) always does; otherwise a boundary
         * needs parseIdrSlices and a valid latest slice header that differs from the one before
         * it.
         */
        public void maybeOutputSample(int type) {
            boolean pictureFound = false;
            if (type != 9) {
                if (parseIdrSlices) {
                    SliceHeader newSlice = previousSliceHeader;
                    SliceHeader slice = currentSliceHeader;
                    if (newSlice.isValid) {
                        // A different frame_num, PPS id or field flag, or an invalid earlier
                        // header, means a new picture; otherwise the checks below compare field
                        // parity, slice types where one is 0, order count fields and IDR status.
                        if (slice.isValid && newSlice.frameNum == slice.frameNum && newSlice.ppsId == slice.ppsId && newSlice.fieldPicFlag == slice.fieldPicFlag) {
                            if (newSlice.hasBottomField && slice.hasBottomField && newSlice.bottomFieldFlag != slice.bottomFieldFlag) {
                                pictureFound = true;
                            } else if (newSlice.sliceType != slice.sliceType && (newSlice.sliceType == 0 || slice.sliceType == 0)) {
                                pictureFound = true;
                            } else if (newSlice.sps.picOrderCountType == 0 && slice.sps.picOrderCountType == 0 && (newSlice.picOrderCntLsb != slice.picOrderCntLsb || newSlice.deltaPicOrderCntBottom != slice.deltaPicOrderCntBottom)) {
                                pictureFound = true;
                            } else if (newSlice.sps.picOrderCountType == 1 && slice.sps.picOrderCountType == 1 && (newSlice.deltaPicOrderCnt0 != slice.deltaPicOrderCnt0 || newSlice.deltaPicOrderCnt1 != slice.deltaPicOrderCnt1)) {
                                pictureFound = true;
                            } else {
                                if (newSlice.isIdr != slice.isIdr) {
                                    pictureFound = true;
                                } else if (newSlice.isIdr && slice.isIdr && newSlice.idrPicId != slice.idrPicId) {
                                    pictureFound = true;
                                }
                            }
                        } else {
                            pictureFound = true;
                        }
                    }
                    // With no boundary, the pending key-frame state is kept for the sample still
                    // being built.
                    if (!pictureFound) {
                        return;
                    }
                } else {
                    return;
                }
            } else pictureFound = true;
            // The first boundary only opens a sample, since nothing before it needs committing.
            if (hasPreviousSample && pictureFound) {
                // Flag 1 is ExoPlayer's key-frame buffer flag.
                int flags = pendingKeyframe ? 1 : 0;
                trackOutput.sampleMetadata(sampleTimeUs, flags, outputBytes, 0, null);
                outputBytes = 0;
            }
            pendingKeyframe = false;
            hasPreviousSample = true;
        }


    }

    /**
     * Must run before consume: it creates the video track (type 2) and the SampleReader and, if
     * the SDP carries usable parameter sets, outputs the format right away.
     */
    @Override
    public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackId = trackIdGenerator.getTrackId();
        formatId = trackIdGenerator.getFormatId();
        trackOutput = extractorOutput.track(trackId, 2);
        sampleReader = new SampleReader(formatId, trackOutput, parseNonIdrSlices, parseIdrSlices, timestampAdjuster);
        // v is rtpFormat itself, so the initialization data and sizes set below change that shared
        // format object.
        VideoPayloadFormat v = rtpFormat;
        if(v.initializationData == null && "video/avc".equals(v.mimeType)) {
            // The parameter must hold exactly two comma-separated Base64 parameter sets, used as
            // SPS then PPS; each decoded set is stored with a start code in front.
            if(v.fmtpParameters.contains("sprop-parameter-sets")) {
                String[] pps = v.fmtpParameters.get("sprop-parameter-sets").split(",");
                if(pps.length == 2) {
                    v.initializationData = new ArrayList<>();
                    for (String ps : pps) {
                        if (ps != null && ps.length() != 0) {
                            byte[] decodedPS = Base64.decode(ps, Base64.DEFAULT);
                            if (decodedPS != null && decodedPS.length != 0) {
                                v.initializationData.add(CodecSpecificDataUtil.buildNalUnit(decodedPS, 0, decodedPS.length));
                            }
                        }
                    }

                    byte[] spsData = (byte[]) v.initializationData.get(0);
                    // Offset 4 skips the start code added by buildNalUnit, so parsing begins at
                    // the SPS header.
                    NalUnitUtil.SpsData spsInfo = NalUnitUtil.parseSpsNalUnit(spsData, 4, spsData.length);
                    v.pixelWidthHeightRatio = spsInfo.pixelWidthAspectRatio;
                    // If the SDP gave a width or height, an SPS that disagrees drops the
                    // initialization data so the format is learned in-band; a width of 1280
                    // against an SPS width of 1920 clears it. With neither given, the SPS sizes
                    // are used.
                    if (v.width != -1 || v.height != -1) {
                        if (v.width == -1 || spsInfo.width == v.width) {
                            if (v.height != -1 && spsInfo.height != v.height) {
                                v.initializationData.clear();
                                v.initializationData = null;
                            }
                        } else {
                            v.initializationData.clear();
                            v.initializationData = null;
                        }

                    } else {
                        v.width = spsInfo.width;
                        v.height = spsInfo.height;
                    }
                }
            }
        }
        // Only here, with initialization data in hand, is the direct path enabled from the first
        // packet.
        if (v.initializationData != null) {
            Format sampleFormat =
                    Format.createVideoSampleFormat(
                            formatId,
                            v.mimeType,
                            v.codecs,
                            Format.NO_VALUE,
                            Format.NO_VALUE,
                            v.width > 0 ? v.width : -1,
                            v.height > 0 ? v.height : -1,
                            v.frameRate,
                            v.initializationData,
                            Format.NO_VALUE,
                            v.pixelWidthHeightRatio,
                            null
                    );
            formatSent = true;
            trackOutput.format(sampleFormat);
        }

    }


    @Override
    public long getCurrentTimeUs() {
        return timestampAdjuster.sampleTimestamp;
    }

    @Override
    public void onPacketStart(
            long time, boolean hasMarker, int sequenceNumber) {
        // On the direct path a sample is committed at the end of its marker packet, so it carries
        // that packet's time.
        this.hasMarker = hasMarker;
        if (hasMarker) {
            timestampAdjuster.adjustSampleTimestamp(time);
        }

        if (firstSequenceNumber == -1) {
            // Only the first packet sets this.
            firstSequenceNumber = sequenceNumber - 1;
        }
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public void resync(long rtpTimestamp) {
        timestampAdjuster.resync(rtpTimestamp);
    }

    @Override
    public void consume(ParsableByteArray data) {
        int position = data.getPosition();
        // The low five bits of the first payload byte give the type: 1 to 23 are single units, 24
        // is STAP-A, 28 is FU-A; packets of any other type write nothing.
        int nalUnitType = data.data[position] & 0x1F;
        // Switch-over: once SampleReader has output its format, maybeOutputSample gets a chance to
        // commit the sample it was building, and later units take the direct path.
        if (!formatSent) {
            if (sampleReader.formatOutput) {
                sampleReader.maybeOutputSample(nalUnitType);
                formatSent = true;
            }
        }

        // A 500-byte unit adds 504 bytes to pendingSize.
        if (nalUnitType > 0 && nalUnitType < 24) {// Single nal unit
            int avccLen = data.limit() - data.getPosition();
            // IDR slices mark the sample as a key frame
            int keyFrameNalUint = data.data[data.getPosition()] & 0x1f;
            if (keyFrameNalUint == 5) {
                sampleIsKeyframe = true;
            }
            if (formatSent) {
                // put length at first then fragment data
                nalLengthBuffer.setPosition(0);
                trackOutput.sampleData(nalLengthBuffer, nalLengthBuffer.limit());
                trackOutput.sampleData(data, avccLen);
                int length = nalLengthBuffer.limit() + avccLen;
                pendingSize += length;
            } else {
                sampleReader.consumeNalUnit(sampleReader, keyFrameNalUint, data);
            }

        } else if (nalUnitType == 24) {// STAP-A case
            int stapLimit = data.limit();
            int aggregationCounter;
            // Offset 1 skips the STAP-A header byte; each entry is a 2-byte size followed by that
            // many bytes, so entries of 5 and 8 bytes have their sizes at offsets 1 and 8.
            for (int offset = 1; offset < stapLimit; offset += aggregationCounter) {
                if (stapLimit - offset < 2) {
                    break;
                }
                data.setPosition(offset);
                data.readBytes(stapLengthBuffer.data, 0, 2);
                stapLengthBuffer.setPosition(0);
                aggregationCounter = stapLengthBuffer.readUnsignedShort();
                // A zero size, or one running past the end of the payload, ends the loop.
                if (aggregationCounter == 0 || aggregationCounter > stapLimit - data.getPosition()) {
                    break;
                }
                int dataLimit = data.getPosition();
                // Type of the aggregated unit, taken from its first byte.
                int keyFrameNalUint = data.data[dataLimit] & 0x1f;
                if (keyFrameNalUint == 5) {
                    sampleIsKeyframe = true;
                }
                if (formatSent) {
                    // put length at first then fragment data
                    nalLengthBuffer.setPosition(0);
                    trackOutput.sampleData(nalLengthBuffer, nalLengthBuffer.limit());
                    trackOutput.sampleData(data, aggregationCounter);
                    int length = nalLengthBuffer.limit() + aggregationCounter;
                    pendingSize += length;
                } else {
                    int start = offset + 2;
                    // The unit is copied out so the SampleReader sees it starting at offset 0.
                    byte[] rData = Arrays.copyOfRange(data.data, start, start + aggregationCounter);
                    sampleReader.consumeNalUnit(sampleReader, keyFrameNalUint, new ParsableByteArray(rData));
                }
                // aggregationCounter+2 -> 2 since 2 bytes
                // are used to get int for stapLengthBuffer
                aggregationCounter += 2;
            }

        } else if (nalUnitType == 28) {  // FU-A
            int dataLength = data.limit() - data.getPosition();
            // FU indicator and FU header are the first two payload bytes.
            int fuByteFUindicator = data.data[0] & 0xFF;
            int fuByteFUHeader = data.data[1] & 0xFF;
            // last five bits are the actual type
            int fuHeaderType = fuByteFUHeader & 0x1F;
            // Rebuilds the NAL header from the indicator's top three bits and the header's type
            // bits.
            byte nalHeader = (byte) ((fuByteFUindicator & 0xE0) | fuHeaderType);
            // The key-frame flag is cleared on every FU-A packet and set again only when an IDR
            // unit is completed below.
            sampleIsKeyframe = false;

            // start bit is active
            if (((fuByteFUHeader & 0x80) > 0 ? true : false)) {
                // Start bit Set
                fragmentBuffer.reset();
                // Starts a new fragment run and records its sequence number for the continuity
                // check.
                fragmentBuffer.lastSequenceNumber = sequenceNumber;
                // the FU header byte is replaced by the rebuilt NAL header
                byte[] rr = Arrays.copyOfRange(data.data, 1, dataLength);
                // Copying from index 1 and overwriting the first byte with nalHeader drops the FU
                // indicator and leaves the header followed by the fragment payload.
                rr[0] = nalHeader;
                fragmentBuffer.append2(rr,rr.length);

            } else {
                NalBuffer currentFragmentBuffer = this.fragmentBuffer;
                // A continuation must carry the next sequence number after the previous fragment,
                // wrapping at 65536 so 65535 is followed by 0; otherwise the partial unit is
                // discarded.
                if ((currentFragmentBuffer.lastSequenceNumber + 1) % 65536
                        != this.sequenceNumber) {
                    currentFragmentBuffer.reset();

                } else {
                    currentFragmentBuffer.lastSequenceNumber = this.sequenceNumber;
                    // Continuation fragments skip both the FU indicator and the FU header.
                    byte[] rdata = Arrays.copyOfRange(data.data, 2, dataLength);
                    currentFragmentBuffer.append2(rdata, rdata.length);
                    if (((fuByteFUHeader & 0x40) > 0 ? true : false)) {
                        // End bit Set
                        int avccLen = 4 + currentFragmentBuffer.size;
                        byte[] lengthData = new byte[avccLen];
                        System.arraycopy(NalUnitUtil.START_CODE, 0, lengthData, 0, 4);
                        System.arraycopy(
                                currentFragmentBuffer.data, 0, lengthData, 4, currentFragmentBuffer.size);
                        // if format is output then output sample and reset
                        if (formatSent) {
                            pendingSize += avccLen;
                            if (fuHeaderType == 5) {
                                sampleIsKeyframe = true;
                            }
                            trackOutput.sampleData(new ParsableByteArray(lengthData), avccLen);
                        } else {
                            // The SampleReader gets the reassembled unit without a start code,
                            // since consumeNalUnit writes its own.
                            sampleReader.consumeNalUnit(sampleReader, fuHeaderType, new ParsableByteArray(fragmentBuffer.data, fragmentBuffer.size));
                        }
                        // Cleared after the end fragment, so the next unit needs a fresh start
                        // fragment.
                        currentFragmentBuffer.reset();
                    }
                }

            }
        }
        // A marker packet closes the access unit: all bytes written since the last commit become
        // one sample, flagged 1 if it holds an IDR unit, and the counters start over.
        if (formatSent && hasMarker) {
            trackOutput.sampleMetadata(timestampAdjuster.sampleTimestamp,
                    sampleIsKeyframe ? 1 : 0,
                    pendingSize,
                    0,
                    null);
            Logger2.verbose(tag,"pts_ms="+timestampAdjuster.sampleTimestamp/1000+" size_in="+pendingSize);
            pendingSize = 0;
            sampleIsKeyframe = false;
        }
    }

    @Override
    public void release() {
    }

}
