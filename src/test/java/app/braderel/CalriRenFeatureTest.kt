package app.braderel

import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import host.RealFilter
import host.StandInRest
import host.putLoneWorker
import io.reactivex.plugins.RxJavaPlugins
import host.StartedApp
import host.batteryAt
import host.logInWithRest
import host.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Job 95: with lone-worker protection active (alice's properties at the gateway enabled and active,
 * a dispatcher connected) the yellow alarm comes on (its start makes its notifier with no uncaught
 * error), and the main screen opened as its notification opens it (extra feature=CalriRenFeature)
 * shows the yellow alarm screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class CalriRenFeatureTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun activeProtectionOpensTheYellowAlarmScreen() {
        // The feature's start makes its notifier (with its Toast) with no uncaught error.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        try {
            started.batteryAt(80)
            rest.putLoneWorker(active = true)
            // alice is of the crisis team (the emergency feature's config; without it the yellow alarm is taken away again).
            started.logInWithRest(rest)
            started.server!!.setUserConfig("alice", "crisis_team_member", "1")
            started.idleUntil(10_000) { started.container.featureManager.hasFeature(CalriRenFeature::class.java) }

            val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app).putExtra("feature", CalriRenFeature::class.java.canonicalName)
            val screen = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get().apply { settle() }
            started.idleUntil(10_000) { screen.supportFragmentManager.fragments.any { it is CalriRenFragment } }
            assertTrue(screen.supportFragmentManager.fragments.filterIsInstance<CalriRenFragment>().single().isResumed)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        assertTrue(uncaught.toString(), uncaught.none { e -> generateSequence(e) { it.cause }.any { it.message.orEmpty().contains("toast") } })
    }
}
