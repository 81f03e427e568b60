package app.crash3

import androidx.preference.PreferenceManager
import com.norvivex.flex.app.main.FlexApplication
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The process installs the crash handler, and an uncaught exception is reported to
 * Crashlytics only while the user allows it (pref prefs_allow_log).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class CrashHandlerTest {
    @get:Rule val started = StartedApp()

    private fun crash(message: String): Int {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertSame(CrashHandler.INSTANCE, handler)
        handler!!.uncaughtException(Thread.currentThread(), IllegalStateException(message))
        return ShadowLog.getLogsForTag("FirebaseCrashlytics").count { it.throwable?.message == message }
    }

    @Test
    fun uncaughtExceptionsAreReportedOnlyWhileLoggingIsAllowed() {
        assertEquals(1, crash("allowed by default"))

        PreferenceManager.getDefaultSharedPreferences(started.app).edit().putBoolean("prefs_allow_log", false).commit()
        started.restart()
        assertEquals(0, crash("refused"))
    }
}
