package app.wire

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class SamplesPacketTest {

    private fun sample(ts: Long, cpu: Double): Sample =
        Sample(Sample.SampleBuilder().apply { timestampNanosBuilder = ts; cpuLoadBuilder = cpu; flagsBuilder = 0x010203 })

    @Test
    fun twoSamplesEncodeHeaderLengthInWordsAndBlocks() {
        val builder = SamplesPacket.SamplesPacketBuilder()
        builder.startTime = 0x0A0B0C0DL
        builder.sampleList = arrayOf(sample(1L, 7.9), sample(2L, 300.0))
        val bytes = SamplesPacket(builder).encode()

        assertEquals(201, SamplesPacket(builder).type)
        assertEquals(56, bytes.size)
        // count 2 in the low bits, type 201, 13 words after the first
        assertArrayEquals(byteArrayOf(0x82.toByte(), 0xC9.toByte(), 0, 13, 0x0A, 0x0B, 0x0C, 0x0D), bytes.copyOfRange(0, 8))
        // first block: timestamp, cpu load truncated to 7, three flag bytes
        assertArrayEquals(byteArrayOf(0, 0, 0, 1, 7, 1, 2, 3), bytes.copyOfRange(8, 16))
        // cpu load 300 keeps its lowest byte
        assertEquals(44.toByte(), bytes[36])
    }
}
