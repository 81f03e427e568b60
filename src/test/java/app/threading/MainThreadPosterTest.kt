package app.threading

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A runnable posted from the main thread is queued, not run at once, and runs on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class MainThreadPosterTest {
    @Test
    fun postedRunnableRunsLaterOnMainThread() {
        val poster = MainThreadPoster.getInstance()
        assertTrue(poster.isOnMainThread)
        val ran = mutableListOf<Thread>()

        poster.postToMainThread { ran.add(Thread.currentThread()) }
        assertEquals(0, ran.size)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(Looper.getMainLooper().thread), ran)
    }
}
