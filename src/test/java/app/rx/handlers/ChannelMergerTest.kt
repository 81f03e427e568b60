package app.rx.handlers

import listening2.ListeningMode
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Merging the channels listened to here with the server's list: one entry per channel, and on a
 * shared channel the server's mode wins.
 */
class ChannelMergerTest {
    @Test
    fun remoteModeWinsPerChannel() {
        val local = listOf(Pair(1, ListeningMode.NONE), Pair(2, ListeningMode.LISTENING))
        val remote = listOf(Pair(1, ListeningMode.LISTENING))

        @Suppress("UNCHECKED_CAST")
        val merged = ChannelMerger(local, 0).apply(remote) as List<Pair<Int, ListeningMode>>

        assertEquals(mapOf(1 to ListeningMode.LISTENING, 2 to ListeningMode.LISTENING), merged.toMap())
        assertEquals(2, merged.size)
    }
}
