package logging

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/**
 * Logger2.init opens the log file only when file logging is asked for; log lines then reach
 * "<logDir>/_" with the tag, and closing the file stops that. The crash-reporting flag follows
 * the allow argument.
 */
@RunWith(RobolectricTestRunner::class)
class Logger2FileLogTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun closeLog() {
        Logger2.init(context, false, null, false, null)
    }

    @Test
    fun logLinesGoToTheOpenLogFileOnly() {
        val dir = Files.createTempDirectory("logs").toFile()
        Logger2.init(context, true, "dev1", true, dir.path)
        assertTrue(Logger2.crashReportingEnabled)
        assertNotNull(Logger2.logWriter.writer)

        Logger2.info("Tag", "hello")
        Logger2.init(context, false, null, false, null)
        assertFalse(Logger2.crashReportingEnabled)
        assertNull(Logger2.logWriter.writer)
        Logger2.info("Tag", "after close")

        // only this test's tag: a thread an earlier test of the process left running may log too
        val lines = File(dir, "_").readLines().filter { it.contains(" Tag ") }
        assertEquals(1, lines.size)
        assertTrue(lines[0].endsWith(" Tag hello"))
    }

    @Test
    fun reopeningRotatesTheOldFileToATimestampedLog() {
        val dir = Files.createTempDirectory("logs").toFile()
        Logger2.init(context, false, null, true, dir.path)
        Logger2.debug("Tag", "first")
        Logger2.init(context, false, null, true, dir.path)

        val rotated = dir.listFiles { f -> f.name.endsWith(".log") }!!
        assertEquals(1, rotated.size)
        assertTrue(rotated[0].readText().contains("Tag first"))
        assertEquals(0L, File(dir, "_").length())
    }
}
