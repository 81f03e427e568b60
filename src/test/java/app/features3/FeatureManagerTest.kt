package app.features3

import callrequest.NormalCallRequestFeature
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class FeatureManagerTest {
    @get:Rule val started = StartedApp()

    /**
     * The shortcut list replays the features as the navigation drawer starts while the config
     * enables the next ones: a feature enabled once the replay has passed its last container still
     * reaches the observer, and with it its shortcut choice.
     */
    @Test
    fun aFeatureEnabledDuringTheReplayIsPassedOn() {
        started.logIn()
        val features = started.container.featureManager
        assertFalse(features.hasFeature(NormalCallRequestFeature::class.java))
        val replayed = features.featureContainer.allContainers.size
        val seen = mutableListOf<Class<*>>()
        features.observeFeatureChanges().subscribe {
            seen += it.instance.javaClass
            if (seen.size == replayed) features.enableFeature(NormalCallRequestFeature::class.java)
        }
        assertTrue(NormalCallRequestFeature::class.java in seen)
    }
}
