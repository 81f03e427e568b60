package com.norvivex.flex.service.hardware.telo.telo300.ui

import android.view.KeyEvent
import android.widget.LinearLayout
import app.fenbetec.CallManager2
import app.fenbetec.ChannelApi
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** Job 15: on a Telo TE300K the main screen is the device's own 128x64 screen, and its keypad types into the channel API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class Telo300KMainActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun teloGetsItsOwnMainScreen() {
        ShadowBuild.setModel("TELO_TE300K")
        val intent = GlobalContext.get().get<MainScreenProvider>().createMainIntent(started.app)
        assertEquals(Telo300KMainActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(Telo300KMainActivity::class.java, intent).setup().get()
        val binary = screen.findViewById<LinearLayout>(R.id.linearLayout_binaryScreen_root)!!
        assertEquals(128, binary.layoutParams.width)
        assertEquals(64, binary.layoutParams.height)

        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_7, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7)))
        assertEquals('7', (GlobalContext.get().get<ChannelApi>() as CallManager2).typedKey)
    }
}
