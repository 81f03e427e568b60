package app.rtp

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.google.android.exoplayer2.source.rtp.format.AudioPayloadFormat
import com.google.android.exoplayer2.util.ParsableByteArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RtpG711ReaderTest {

    private class Recorder : ExtractorOutput, TrackOutput {
        var format: Format? = null
        val samples = mutableListOf<Pair<Long, Int>>()
        override fun track(id: Int, type: Int): TrackOutput = this
        override fun format(format: Format) { this.format = format }
        override fun sampleData(data: ParsableByteArray, length: Int) = data.skipBytes(length)
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
            samples += timeUs to size
        }
    }

    @Test
    fun eachPcmaPacketIsOneSampleTimedFromTheFirstRtpTimestamp() {
        val format = AudioPayloadFormat.Builder().apply { payloadType = 8 }.build() as AudioPayloadFormat
        val reader = RtpG711Reader(format)
        val out = Recorder()
        reader.createTracks(out, TrackIdGenerator(0, 1))

        reader.onPacketStart(8000L, false, 10)
        reader.consume(ParsableByteArray(ByteArray(160)))
        // 160 samples later at 8 kHz: 20 ms
        reader.onPacketStart(8160L, false, 11)
        reader.consume(ParsableByteArray(ByteArray(160)))

        assertEquals(8000, out.format!!.sampleRate)
        assertEquals(1, out.format!!.channelCount)
        assertEquals(listOf(0L to 160, 20_000L to 160), out.samples)
    }
}
