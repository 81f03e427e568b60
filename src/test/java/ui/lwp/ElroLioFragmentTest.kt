package ui.lwp

import android.os.Looper
import android.os.Vibrator
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CopyOnWriteArrayList
import android.widget.ImageView
import app.connection3.ConnectionInfo
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.ptt100.R
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.tapDrawerItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The lone-worker icon of the main screen's toolbar opens the lone-worker screen; the
 * drawer's Lone worker item opens it on alice's lone-worker properties as the gateway keeps them.
 * The lone-worker status of the session reaches the notifier with no uncaught error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class ElroLioFragmentTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    @Test
    fun toolbarIconOpensTheLoneWorkerScreen() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.none { it is ElroLioFragment })

        screen.supportActionBar!!.customView.requireViewById<ImageView>(R.id.lwpImageState).performClick()
        val end = System.currentTimeMillis() + 5_000
        while (screen.supportFragmentManager.fragments.none { it is ElroLioFragment } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val shown = screen.supportFragmentManager.fragments.filterIsInstance<ElroLioFragment>().single()
        assertTrue(shown.isResumed)
    }

    @Test
    fun drawerItemShowsTheLoneWorkerProperties() {
        rest.send("PUT", "api/lone_workers/1/1", """{"id":1,"user_id":1,"server_id":1,"enabled":true,"active":false,"periodic_check":true,"periodic_alarm_duration":30,"yellow_alarm_check_time":15}""")
        started.logInWithRest(rest)
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.lone_worker)

        val list = screen.supportFragmentManager.fragments.filterIsInstance<ElroLioFragment>().single().requireView().requireViewById<RecyclerView>(R.id.lwpPropertiesList)
        fun texts(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            return (0 until list.childCount).flatMap { row -> listOf(R.id.item_lwp_settings_title, R.id.item_lwp_settings_value).mapNotNull { list.getChildAt(row).findViewById<TextView>(it)?.text?.toString() } }
        }
        started.idleUntil { "15 min" in texts() }
        assertTrue(texts().toString(), listOf("Protection", "Yellow alarm", "15 min", "30 min").all { it in texts() })
    }

    @Test
    fun loneWorkerStatusReachesTheNotifierWithNoUncaughtError() {
        val uncaught = CopyOnWriteArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        try {
            started.logInWithRest(rest)
            started.mainScreen()
            // The notifier vibrates on each status it is given (the session's first one: 5).
            val vibrator = shadowOf(started.app.getSystemService(Vibrator::class.java))
            started.idleUntil(10_000) { vibrator.milliseconds == 250L }
            assertEquals(250L, vibrator.milliseconds)
            val casts = uncaught.filter { e -> generateSequence(e) { it.cause }.any { it is ClassCastException } }
            assertTrue(casts.toString(), casts.isEmpty())
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }
}
