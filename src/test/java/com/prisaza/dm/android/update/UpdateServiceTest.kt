package com.prisaza.dm.android.update

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/**
 * The map-archive service downloads the archive its intent names into the external cache and unpacks it there;
 * a failed download is reported in a notification.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val level = byteArrayOf(1, 2, 3, 4, 5)
    private val archive = java.io.ByteArrayOutputStream().also { bytes ->
        java.util.zip.ZipOutputStream(bytes).use { it.putNextEntry(java.util.zip.ZipEntry("site/level1.bin")); it.write(level) }
    }.toByteArray()
    private val mapServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/map/v2/") { ex ->
            val found = ex.requestURI.path.endsWith("/site.zip")
            ex.sendResponseHeaders(if (found) 200 else 404, if (found) archive.size.toLong() else -1)
            if (found) ex.responseBody.write(archive)
            ex.close()
        }
        start()
    }

    @After
    fun stop() = mapServer.stop(0)

    private fun handle(name: String) {
        val intent = Intent(app, UpdateService::class.java)
            .putExtra(UpdateService.ARCHIVE_URL, "http://127.0.0.1:${mapServer.address.port}/map/v2/$name")
        Robolectric.buildService(UpdateService::class.java, intent).create().get().onHandleIntent(intent)
    }

    @Test
    fun archiveIsDownloadedIntoTheExternalCache() {
        handle("site.zip")
        assertArrayEquals(archive, File(app.externalCacheDir, "site.zip").readBytes())
        // and is unpacked beside it
        assertArrayEquals(level, File(app.externalCacheDir, "site/level1.bin").readBytes())
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun failedDownloadIsNotified() {
        handle("gone.zip")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Download Error", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
    }
}
