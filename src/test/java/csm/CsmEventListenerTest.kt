package csm

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CsmEventListenerTest {
    @Test
    fun channelChangeFromTheServiceReachesTheListenerOnItsHandler() {
        val channels = mutableListOf<Int>()
        val listener = object : CsmEventListener() {
            override fun onChannelChanged(i: Int) {
                channels.add(i)
            }
        }
        listener.listener.onChannelChanged(4)
        listener.listener.onVolumeChanged(9)
        assertEquals(emptyList<Int>(), channels)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4), channels)
    }
}
