package app.speech

import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.preference.PreferenceManager
import app.users2.UserManager
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale

/** Text-to-speech, started as the main screen starts it, announces joined groups and users. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class TtsManagerTest {
    @get:Rule val started = StartedApp()

    @Test
    fun announcesWhatTheTtsSettingAllows() {
        Robolectric.buildService(NorvivexService::class.java).create()
        started.container.getComponent(UserManager::class.java).getCurrentUser().putSetting("etts", "1")
        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putStringSet("tts_features", setOf("2")).commit()
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
        val speech = started.container.getComponent(SpeechController::class.java)
        speech.restart(started.app, false)
        shadowOf(Looper.getMainLooper()).idle()
        val engine = shadowOf((speech as TtsManager).tts!!)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)

        speech.speakUser("bob")
        assertNull("user names are not in the chosen announcements", engine.lastSpokenText)
        speech.speakJoinChannel("Ops")
        assertEquals(started.app.getString(R.string.joinChannelPhraseEN) + " Ops", engine.lastSpokenText)
    }
}
