package app.connectionquality

import android.os.Looper
import app.connect.MessageType
import app.features3.FeatureRefreshConsumer
import app.users2.UserManager
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.TrafficDetailsActivity
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import host.received
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The traffic screen shows the own connection quality; tapping it toasts the next measure. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ConnectionQualityFeatureTest {
    @get:Rule val started = StartedApp()

    @Test
    fun qualityItemToastsOnTheNextPing() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        FeatureRefreshConsumer(features, started.container.getComponent(UserManager::class.java).getCurrentUser(), false).accept(0)
        val activity = Robolectric.buildActivity(TrafficDetailsActivity::class.java).setup().get()
        val item = shadowOf(activity).optionsMenu.findItem(R.string.feature_connection_quality_title)
        assertTrue(activity.onOptionsItemSelected(item))

        ping()
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(5, features.getFeature(ConnectionQualityFeature::class.java).monitor!!.quality)
        ping()
        assertEquals("one toast a tap", 1, ShadowToast.shownToastCount())
    }

    @Test
    fun levelFollowsTheAgeOfThePingsEcho() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        FeatureRefreshConsumer(features, started.container.getComponent(UserManager::class.java).getCurrentUser(), false).accept(0)
        Robolectric.buildActivity(TrafficDetailsActivity::class.java).setup()
        val monitor = features.getFeature(ConnectionQualityFeature::class.java).monitor!!
        for ((age, level) in listOf(20000L to 1, 1000L to 2, 400L to 3, 250L to 4, 0L to 5)) {
            ping(age)
            assertEquals("a ping ${age} ms old", level, monitor.quality)
        }
        assertEquals(0, ShadowToast.shownToastCount())
    }

    /** Between pings the five-second tick keeps the level the last ping measured. */
    @Test
    fun measuredLevelOutlastsTheTick() {
        Robolectric.buildService(NorvivexService::class.java).create()
        val features = started.container.featureManager
        FeatureRefreshConsumer(features, started.container.getComponent(UserManager::class.java).getCurrentUser(), false).accept(0)
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            Robolectric.buildActivity(TrafficDetailsActivity::class.java).setup()
            val monitor = features.getFeature(ConnectionQualityFeature::class.java).monitor!!
            ping()
            assertEquals(5, monitor.quality)
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            assertEquals(5, monitor.quality)
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    private fun ping(age: Long = 0) {
        started.container.received(MessageType.Ping, NorvivexProto.Ping.newBuilder().setTimestamp(System.currentTimeMillis() - age).build())
        shadowOf(Looper.getMainLooper()).idle()
    }
}
