package app.rtp4

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.google.android.exoplayer2.source.rtp.format.VideoPayloadFormat
import com.google.android.exoplayer2.util.ParsableByteArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Demuxing an RTP video stream: packets are dropped until a key NAL unit (IDR, SPS or PPS)
 * arrives, then handed to the H.264 reader.
 */
@RunWith(RobolectricTestRunner::class)
class RtpDemuxerTest {

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private fun rtp(sequence: Int, payload: ByteArray) =
        byteArrayOf(0x80.toByte(), 96, (sequence shr 8).toByte(), sequence.toByte(), 0, 0, 0, 0, 0, 0, 0, 1) + payload

    private class Datagrams(private val packets: ArrayDeque<ByteArray>) : ExtractorInput {
        override fun read(target: ByteArray, offset: Int, length: Int): Int {
            val packet = packets.removeFirstOrNull() ?: return -1
            packet.copyInto(target, offset)
            return packet.size
        }
        override fun peek(target: ByteArray, offset: Int, length: Int) = 0
        override fun resetPeekPosition() {}
    }

    /** A demuxer with one H.264 track (payload type 96) whose output adds each written length to [written]. */
    private fun h264Demuxer(written: MutableList<Int>): RtpDemuxer {
        val track = object : TrackOutput {
            override fun format(format: Format) {}
            override fun sampleData(data: ParsableByteArray, length: Int) { data.skipBytes(length); written.add(length) }
            override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {}
        }
        val demuxer = RtpDemuxer(1, 1)
        val format = VideoPayloadFormat.Builder().apply { payloadType = 96; encodingName = "H264"; clockRate = 90000 }.build()
        demuxer.addTrack(format, TrackIdGenerator(0, 1))
        demuxer.addOutput(ExtractorOutput { _, _ -> track }, 0)
        return demuxer
    }

    @Test
    fun videoWaitsForKeyNalUnit() {
        val written = mutableListOf<Int>()
        val demuxer = h264Demuxer(written)
        val sps = hex("6742C00CD90141FA1000000300100000030020F142A480")
        val input = Datagrams(ArrayDeque(listOf(rtp(1, hex("4188840F")), rtp(2, sps))))

        demuxer.read(input)
        assertTrue(written.isEmpty())
        demuxer.read(input)
        assertEquals(listOf(4, sps.size), written)
    }

    @Test
    fun videoKeepsFlowingWhenSequenceNumberWrapsAround() {
        val written = mutableListOf<Int>()
        val demuxer = h264Demuxer(written)
        val sps = hex("6742C00CD90141FA1000000300100000030020F142A480")
        val pps = hex("68CB83CB20")
        val slice = hex("4188840F")
        val input = Datagrams(ArrayDeque(listOf(rtp(65535, sps), rtp(0, pps), rtp(1, slice))))

        repeat(3) { demuxer.read(input) }
        assertEquals(listOf(4, sps.size, 4, pps.size, 4, slice.size), written)
    }
}
