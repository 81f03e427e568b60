package app.rtp3

import app.wire.AttributesPacket
import app.wire.ByePacket
import app.wire.Packet
import app.wire.RtcpCompound
import app.wire.SamplesPacket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Receiver reports in buffered mode: the report built from the RTP statistics is encoded, parsed
 * back and handed to the PacketBuffer listeners.
 */
@RunWith(RobolectricTestRunner::class)
class RtcpControllerTest {

    private fun controller(packets: MutableList<Packet>): RtcpController {
        val stats = RtpStats()
        stats.state = RtpStats.SequenceState().apply { baseSeq = 99; maxSeq = 199; received = 90; jitter = 7 }
        val buffer = PacketBuffer()
        buffer.ready = true
        buffer.listeners.add(PacketBuffer.PacketListener { packets.add(it) })
        return RtcpController(stats, buffer).apply { initialTimestamp = 0x1234 }
    }

    @Test
    fun reportCarriesLossAndSourceDescription() {
        val received = mutableListOf<Packet>()
        controller(received).sendReport(false)

        val compound = received.single() as RtcpCompound
        val report = compound.packets[0] as SamplesPacket
        val block = report.samples.single()
        // 99 expected (199 - 100), 90 received: 9 lost, (9 << 8) / 99 = 23
        assertEquals(0x1234L, block.timestampNanos)
        assertEquals(9, block.flags)
        assertEquals(23.0, block.cpuLoad, 0.0)
        assertEquals(199L, block.minBytes)
        assertEquals(7L, block.maxBytes)
        val cname = (compound.packets[1] as AttributesPacket).attributeGroups.single().attributes.single()
        assertEquals(1, cname.key)
        assertEquals("ExoPlayerLib/2.9.0", String(cname.value))
    }

    @Test
    fun byeEndsReportingAfterSendingTheSource() {
        val received = mutableListOf<Packet>()
        val controller = controller(received)
        controller.start()
        controller.sendBye()

        val bye = (received.single() as RtcpCompound).packets[1] as ByePacket
        assertEquals(0x1234L, bye.sources.single())
        assertTrue(controller.executor.isShutdown)
    }
}
