package app.ui.listeners

import android.content.DialogInterface
import com.norvivex.flex.ptt100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The maintenance settings dialog hands back the slider values as low battery and last seen. */
@RunWith(RobolectricTestRunner::class)
class BeaconSettingsDialogTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    @Test
    fun okReturnsTheSettingsItWasOpenedWith() {
        var confirmed: SortSettings? = null
        val dialog = BeaconSettingsDialog(context, SortSettings(lowBattery = 0, lastSeen = 1)) { confirmed = it }
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(SortSettings(lowBattery = 0, lastSeen = 1), confirmed)
    }
}
