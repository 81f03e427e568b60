package app.scheduler

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Work scheduled on the main scheduler runs on the main looper, unless it was disposed first. */
@RunWith(RobolectricTestRunner::class)
class HandlerSchedulerTest {

    @Test
    fun runsDelayedWorkOnMainLooperUnlessDisposed() {
        val ran = mutableListOf<String>()
        AndroidSchedulers.mainScheduler().scheduleDirect({ ran += "kept" }, 100, TimeUnit.MILLISECONDS)
        val dropped = AndroidSchedulers.mainScheduler()
            .scheduleDirect({ ran += "dropped" }, 100, TimeUnit.MILLISECONDS)
        dropped.dispose()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), ran)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("kept"), ran)
    }
}
