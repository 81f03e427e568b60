package com.norvivex.flex.features.about

import android.widget.TextView
import app.about.MenuAction
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer's About action opens the About screen, which names the application. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class AboutActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun aboutActionOpensTheAboutScreen() {
        MenuAction.ABOUT.onClick(started.app)
        val intent = shadowOf(started.app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component!!.className)

        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        assertEquals(started.app.getString(R.string.company_application_smart),
            about.findViewById<TextView>(R.id.labelApplication)!!.text.toString())
    }
}
