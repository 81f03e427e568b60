package app.rtp

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.google.android.exoplayer2.source.rtp.format.VideoPayloadFormat
import com.google.android.exoplayer2.util.ParsableByteArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * H.264 over RTP without sprop-parameter-sets: the track format (320x240) is taken from the SPS
 * and PPS that arrive in band.
 */
@RunWith(RobolectricTestRunner::class)
class RtpH264ReaderTest {

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    @Test
    fun formatComesFromInBandParameterSets() {
        val formats = mutableListOf<Format>()
        val track = object : TrackOutput {
            override fun format(format: Format) { formats.add(format) }
            override fun sampleData(data: ParsableByteArray, length: Int) { data.skipBytes(length) }
            override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {}
        }
        val builder = VideoPayloadFormat.Builder().apply { payloadType = 96; encodingName = "H264"; clockRate = 90000 }
        val reader = RtpH264Reader(builder.build() as VideoPayloadFormat)
        reader.createTracks(ExtractorOutput { _, _ -> track }, TrackIdGenerator(0, 1))
        reader.onPacketStart(0, false, 1)

        reader.consume(ParsableByteArray(hex("6742C00CD90141FA1000000300100000030020F142A480")))
        reader.consume(ParsableByteArray(hex("68CB83CB20")))

        val format = formats.single()
        assertEquals("video/avc", format.sampleMimeType)
        assertEquals(320, format.width)
        assertEquals(240, format.height)
        assertEquals(2, format.initializationData.size)
    }
}
