package com.norvivex.flex.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.connect.AppComponentHolder
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The traffic screen shows the app's own sent and received counters, each bar at least its minimum height, and no device total where the device reports none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TrafficDetailsActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun showsTheCountersOfTheTrafficRecorder() {
        val recorder = AppComponentHolder.mainService!!
        val activity = Robolectric.buildActivity(TrafficDetailsActivity::class.java).setup().get()

        fun text(id: Int) = activity.requireViewById<TextView>(id).text.toString()
        // the recorder runs only for users with the traffic right, so nothing is counted here
        assertEquals(false, recorder.isRunning)
        for (id in listOf(R.id.flex_up_tv, R.id.flex_down_tv, R.id.lone_up_tv, R.id.lone_down_tv)) assertEquals("0.0 B", text(id))
        // no traffic yet: both bars keep the minimum of 4 dp
        val minimum = (4 * activity.resources.displayMetrics.densityDpi / 160f).toInt()
        assertEquals(minimum, activity.requireViewById<ImageView>(R.id.greenbar_iv).layoutParams.height)
        assertEquals(minimum, activity.requireViewById<ImageView>(R.id.redbar_iv).layoutParams.height)
        assertEquals(View.GONE, activity.requireViewById<TextView>(R.id.totData_tv).visibility)
    }

    /** Left and closed, the screen no longer follows the recorder's updates, which would keep it alive and redraw it. */
    @Test
    fun aClosedScreenNoLongerFollowsTheRecorder() {
        val recorder = AppComponentHolder.mainService!!
        Robolectric.buildActivity(TrafficDetailsActivity::class.java).setup().pause().stop().destroy()
        assertFalse(recorder.updateSubject.hasObservers())
    }
}
