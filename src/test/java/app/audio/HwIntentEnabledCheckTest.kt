package app.audio

import androidx.preference.PreferenceManager
import android.content.Context
import com.norvivex.flex.PreferenceStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HwIntentEnabledCheckTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun rsmLogicNeedsRsm1ModeAndHwIntents() {
        val check = HwIntentEnabledCheck(PreferenceStore(context))
        prefs.edit().putString("ptt_media_button_mode", "ptt").commit()
        assertFalse(check())
        prefs.edit().putString("ptt_media_button_mode", "rsm1").commit()
        assertTrue(check())
        prefs.edit().putBoolean("use_hw_intents", false).commit()
        assertFalse(check())
    }
}
