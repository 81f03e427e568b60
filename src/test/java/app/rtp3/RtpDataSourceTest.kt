package app.rtp3

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Receiving RTP over UDP: packets arriving out of order come out of the jitter buffer in sequence
 * order, one payload per read.
 */
@RunWith(RobolectricTestRunner::class)
class RtpDataSourceTest {

    private fun rtp(sequence: Int, payload: Byte) = byteArrayOf(
        0x80.toByte(), 96, (sequence shr 8).toByte(), sequence.toByte(),
        0, 0, 0, 0, 0, 0, 0, 1, payload
    )

    @Test
    fun outOfOrderPacketsArePlayedInSequence() {
        val port = DatagramSocket(0).use { it.localPort }
        val source = RtpDataSource(90000, 0)
        source.open(DataSpec(Uri.parse("rtp://0.0.0.0:$port"), 0))
        DatagramSocket().use { sender ->
            for ((sequence, payload) in listOf(10 to 1, 12 to 3, 11 to 2, 13 to 4)) {
                val data = rtp(sequence, payload.toByte())
                sender.send(DatagramPacket(data, data.size, InetAddress.getLoopbackAddress(), port))
            }
        }
        val played = mutableListOf<Byte>()
        val buffer = ByteArray(100)
        repeat(4) {
            if (source.read(buffer, 0, buffer.size) > 0) played.add(buffer[0])
        }
        source.close()
        // the head waits up to 25 ms for its successor, so a slow run may also have played 3
        assertEquals(listOf<Byte>(1, 2), played.take(2))
        assertEquals(played.sorted(), played)
    }
}
