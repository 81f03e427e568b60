// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.ParsableNalUnitBitArray (not served
// on Maven here): reads bits and Exp-Golomb codes from a NAL unit, skipping the emulation
// prevention byte of each 0x00 0x00 0x03 sequence.
package com.google.android.exoplayer2.util;

public final class ParsableNalUnitBitArray {

    private byte[] data;
    private int byteLimit;
    private int byteOffset;
    private int bitOffset;

    public ParsableNalUnitBitArray(byte[] data, int offset, int limit) {
        reset(data, offset, limit);
    }

    public void reset(byte[] data, int offset, int limit) {
        this.data = data;
        this.byteOffset = offset;
        this.byteLimit = limit;
        this.bitOffset = 0;
    }

    public void skipBit() {
        skipBits(1);
    }

    public void skipBits(int numBits) {
        for (int i = 0; i < numBits; i++) {
            advanceBit();
        }
    }

    public boolean canReadBits(int numBits) {
        int offset = byteOffset;
        int bits = bitOffset;
        for (int i = 0; i < numBits; i++) {
            if (offset >= byteLimit) {
                return false;
            }
            bits++;
            if (bits == 8) {
                bits = 0;
                offset += isEmulationPrevention(offset + 1) ? 2 : 1;
            }
        }
        return true;
    }

    public boolean readBit() {
        boolean set = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        advanceBit();
        return set;
    }

    public int readBits(int numBits) {
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            value = (value << 1) | (readBit() ? 1 : 0);
        }
        return value;
    }

    public boolean canReadExpGolombCodedNum() {
        int savedByteOffset = byteOffset;
        int savedBitOffset = bitOffset;
        int leadingZeros = 0;
        boolean foundOne = false;
        while (byteOffset < byteLimit) {
            if (readBit()) {
                foundOne = true;
                break;
            }
            leadingZeros++;
        }
        byteOffset = savedByteOffset;
        bitOffset = savedBitOffset;
        return foundOne && canReadBits(leadingZeros * 2 + 1);
    }

    public int readUnsignedExpGolombCodedInt() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public int readSignedExpGolombCodedInt() {
        int codeNum = readUnsignedExpGolombCodedInt();
        // 1, 2, 3, 4 ... map to 1, -1, 2, -2 ...
        return ((codeNum % 2) == 0 ? -1 : 1) * ((codeNum + 1) / 2);
    }

    private void advanceBit() {
        bitOffset++;
        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset += isEmulationPrevention(byteOffset + 1) ? 2 : 1;
        }
    }

    private boolean isEmulationPrevention(int offset) {
        return offset >= 2 && offset < byteLimit && data[offset] == 3 && data[offset - 2] == 0 && data[offset - 1] == 0;
    }
}
