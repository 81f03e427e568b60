package com.calterix.android.locator.bundle

import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class Bundle_DownloaderTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aBundleWhoseContainerEndsEarlyIsNotReportedAsDownloaded() {
        // The container announces two files but holds only the first.
        val container = ByteArrayOutputStream()
        DataOutputStream(container).apply {
            writeInt(0)
            writeInt(2)
            writeInt(0)
            writeUTF("maps/a.txt")
            writeInt(3)
            write("abc".toByteArray())
            flush()
        }
        val zip = File(folder.root, "bundle.zip")
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("Container.dat"))
            it.write(container.toByteArray())
            it.closeEntry()
        }
        val target = folder.newFolder("bundle")

        assertFalse(Bundle_Downloader(target, zip.toURI().toURL().toString()).downLoad())
    }
}
