/*
 * Reads and writes bytes and variable-length integers over a caller-supplied array, tracking a
 * position and a limit equal to the array length. Reading past the limit yields 0, and writing
 * past the end is dropped or zero-filled, so a short buffer shows up as zeros or a false result
 * rather than as an error from these bounds checks.
 */
package app.connect;

import java.util.Arrays;

public final class VarintBuffer
{
    public byte[] data;
    public int position;
    public int limit;

    public VarintBuffer(byte[] byteArray)
    {
        this.data = byteArray;
        this.position = 0;
        this.limit = data.length;
    }

    public void writeByte(long value)
    {
        // Past the array end the byte is dropped and position stays put.
        if (position < data.length) {
            data[position++] = (byte)value;
        }
    }

    public void writeBytes(byte[] buffer)
    {
        int requested = buffer.length;
        int available = limit - position;
        // Without room for the whole array nothing is copied; the remaining space is zeroed and
        // position moves to the limit.
        if (available >= requested) {
            System.arraycopy(buffer, 0, data, position, requested);
            position += requested;
        } else {
            Arrays.fill(data, position, position + available, (byte) 0);
            position += available;
        }
    }

    public void writeBytesLimited(byte[] buffer, int size)
    {
        int available = limit - position;
        // Same rule as writeBytes, but copies only the first size bytes of buffer.
        if (available >= size) {
            System.arraycopy(buffer, 0, data, position, size);
            position += size;
        } else {
            Arrays.fill(data, position, position + available, (byte) 0);
            position += available;
        }
    }

    public boolean readBytes(byte[] buffer, int size)
    {
        // Either copies all size bytes and advances, or returns false and leaves position
        // unchanged.
        if (size <= limit - position) {
            System.arraycopy(data, position, buffer, 0, size);
            position += size;
            return true;
        }
        return false;
    }

    public int readByte()
    {
        // Returns 0 at or past the limit without advancing, so a truncated varint decodes with
        // zero bytes.
        return position < limit ? data[position++] & 0xFF : 0;
    }

    /**
     * Decodes by the prefix of the first byte: 0xxxxxxx holds 7 bits, 10 adds 14 bits, 110 adds 21
     * bits, 1110 adds 28 bits, 111100 is followed by four bytes and 111101 by eight, 111110 means
     * the complement of a following varint, and 111111xx is the complement of xx (-1 to -4). For
     * example, bytes 0x81 0x2C give (0x01 << 8) | 0x2C = 300.
     */
    public long readVarint()
    {
        long b = readByte();
        long v = 0;
        if ((b & 0x80) == 0) {
            v = b & 0x7F;
        } else {
            if ((b & 0xC0) == 0x80) {
                v = ((b & ~0xC0) << 8) | readByte();
            } else {
                if ((b & 0xF0) == 0xF0) {
                    switch ((int)(b & 0xFC)) {
                        case 0xF0:
                            v = ((long)readByte() << 24) | (readByte() << 16) | (readByte() << 8) | readByte();
                            break;
                        case 0xF4:
                            v = ((long)readByte() << 56) | ((long)readByte() << 48) | ((long)readByte() << 40)
                                    | ((long)readByte() << 32) | ((long)readByte() << 24) | (readByte() << 16)
                                    | (readByte() << 8) | readByte();
                            break;
                        case 0xF8:
                            v = ~readVarint();
                            break;
                        case 0xFC:
                            v = ~(b & 0x03);
                            break;
                    }
                } else {
                    if ((b & 0xE0) == 0xE0) {
                        v = ((b & ~0xE0) << 24) | (readByte() << 16)
                                | (readByte() << 8) | readByte();
                    } else {
                        if ((b & 0xE0) == 0xC0) {
                            v = ((b & ~0xE0) << 16) | (readByte() << 8)
                                    | readByte();
                        }
                    }
                }
            }
        }
        return v;
    }

    public void skip(int count) {
        // A skip longer than the remaining bytes does nothing at all rather than moving part of
        // the way.
        if (limit - position >= count) {
            position += count;
        }
    }

    /**
     * Mirror of readVarint that picks the shortest form. Values -1 to -4 take one byte, so -2
     * gives 0xFC | 1 = 0xFD. Other negatives down to -2^32 become 0xF8 followed by the varint of
     * their complement, so -10 gives 0xF8, 0x09. More negative values fall to the eight-byte form
     * because the comparisons below are unsigned.
     */
    public void writeVarint(long val) {
        if ((val & 0x8000000000000000L) != 0 && (~val < 0x100000000L)) {
            // Signed number.
            long notv = ~val;
            if (notv <= 0x3) {
                // It's a negative number between -1 and -4 inclusive
                writeByte(0xFC | notv);
                return;
            }
            writeByte(0xf8);
            val = notv;
        }

        if (Long.compareUnsigned(val, 0x80) < 0) {
            writeByte(val);
        } else if (Long.compareUnsigned(val, 0x4000) < 0) {
            // Assuming the rest of it is 0, this has 6-bits of precision (+8)
            writeByte(0x80 | (val >> 8));
            writeByte(val & 0xFF);
        } else if (Long.compareUnsigned(val, 0x200000) < 0) {
            // Assuming the rest of it is 0, this has 5-bits of precision (+16)
            writeByte(0xC0 | (val >> 16));
            writeByte((val >> 8) & 0xFF);  // & not necessary
            writeByte(val & 0xFF);       // & not necessary
        } else if (Long.compareUnsigned(val, 0x10000000) < 0) {
            // Assuming the rest of it is 0, this has 4-bits of precision (+24)
            writeByte(0xE0 | (val >> 24));
            writeByte((val >> 16) & 0xFF); // & not necessary
            writeByte((val >> 8) & 0xFF);  // & not necessary
            writeByte(val & 0xFF);       // & not necessary
        } else if (Long.compareUnsigned(val, 0x100000000L) < 0) {
            // Marker byte followed by the four value bytes.
            writeByte(0xf0);
            writeByte((val >> 24) & 0xFF);  // & not necessary
            writeByte((val >> 16) & 0xFF);  // & not necessary
            writeByte((val >> 8) & 0xFF);  // & not necessary
            writeByte(val & 0xFF);       // & not necessary
        } else {
            // Bigger than 32 bits.
            writeByte(0xf4);
            writeByte((val >> 56) & 0xFF);  // & not necessary
            writeByte((val >> 48) & 0xFF);  // & not necessary
            writeByte((val >> 40) & 0xFF);  // & not necessary
            writeByte((val >> 32) & 0xFF);  // & not necessary
            writeByte((val >> 24) & 0xFF);  // & not necessary
            writeByte((val >> 16) & 0xFF);  // & not necessary
            writeByte((val >> 8) & 0xFF);  // & not necessary
            writeByte(val & 0xFF);       // & not necessary
        }
    }
}
