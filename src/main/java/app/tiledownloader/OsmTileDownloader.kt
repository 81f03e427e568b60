/*
 * Fetches map tiles over HTTP or HTTPS as one module of an osmdroid provider chain, with four
 * worker threads and a request queue of ten. The online tile source, set at construction or
 * through setTileSource, supplies the URLs, the zoom range and the decoding. Each MyTileLoader
 * call opens a connection with the injected SSL socket factory and buffers the whole body in
 * memory. It hands that body to the optional cache writer and decodes the same bytes to a
 * Drawable. Host lookup and low-memory failures are rethrown as CantContinueException, and every
 * other failure is logged to EventBus and yields null.
 */
package app.tiledownloader

import android.graphics.drawable.Drawable

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

import download.EventBus

import android.text.TextUtils

import org.osmdroid.tileprovider.util.StreamUtils

import org.osmdroid.tileprovider.MapTileRequestState

import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase
import org.osmdroid.tileprovider.modules.IFilesystemCache

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase

import org.osmdroid.tileprovider.modules.CantContinueException
import org.osmdroid.tileprovider.tilesource.BitmapTileSourceBase
import org.osmdroid.tileprovider.tilesource.ITileSource

/**
 * Downloads tiles over HTTP(S) for an OnlineTileSourceBase, optionally saves them through tileWriter,
 * and decodes them to a Drawable.
 */
class OsmTileDownloader(tileSource: ITileSource,
                               tileWriter: IFilesystemCache?,
                               private val sslSocketFactory: SSLSocketFactory?) :
        MapTileModuleProviderBase(NUMBER_OF_TILE_DOWNLOAD_THREADS, TILE_DOWNLOAD_MAXIMUM_QUEUE_SIZE) {

    /**
     * When this is null, downloaded tiles are only decoded and never saved.
     */
    private val tileWriter: IFilesystemCache?
    private var tileSource: OnlineTileSourceBase? = null
    override fun getName(): String = "OSM-tile-downloader"

    override fun getThreadGroupName(): String = "downloader"

    override fun getMinimumZoomLevel(): Int {
        // The local copy lets Kotlin smart-cast the mutable property. Without an online source the
        // zoom range falls back to 1 through 18.
        val tileSource = tileSource
        return if (null == tileSource) 1
               else tileSource.minimumZoomLevel
    }


    override fun getMaximumZoomLevel(): Int {
        val tileSource = tileSource
        return if (null == tileSource) 18
               else tileSource.maximumZoomLevel
    }


    /**
     * Sources that are not OnlineTileSourceBase are ignored, so the previous online source stays in
     * use.
     */
    override fun setTileSource(tileSource: ITileSource) {
        if (tileSource is OnlineTileSourceBase) {
            this.tileSource = tileSource
        }
    }

    override fun getTileLoader(): TileLoader {
        return MyTileLoader()
    }

    override fun getUsesDataConnection(): Boolean {
        return true
    }

    /**
     * Inner class, so each load reads the outer tileSource and tileWriter at call time.
     * getTileLoader creates a new loader for each call.
     */
    inner class MyTileLoader : TileLoader() {

        override fun tileLoaded(request: MapTileRequestState, drawable: Drawable?) {
            super.tileLoaded(request, drawable)
        }

        override fun loadTile(tileIndex: Long): Drawable? {
            var inputStream: InputStream? = null
            var outputStream: BufferedOutputStream? = null
            // Without an online source no request is made and the tile is reported as not found.
            val tileSource = this@OsmTileDownloader.tileSource ?: return null
            try {
                // Check the tile source to see if its file is available and if so, then render the
                // drawable and return the tile
                val tileUrl = tileSource.getTileURLString(tileIndex)
                // An empty or null URL from the source means the tile cannot be fetched, so null
                // is returned before any connection opens.
                if (TextUtils.isEmpty(tileUrl)) {
                    return null
                } else {
                    val url = URL(tileUrl)
                    val conn = url.openConnection() as HttpURLConnection
                    // Connecting and reading each give up after 30 seconds. A timeout surfaces as
                    // an IOException and is caught below.
                    conn.connectTimeout = 30_000
                    conn.readTimeout = 30_000
                    if ("https" == url.protocol && conn is HttpsURLConnection) {
                        conn.sslSocketFactory = sslSocketFactory
                    }
                    inputStream = BufferedInputStream(
                        conn.inputStream, 8192)
                    if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                        EventBus.warn {
                            "Problem downloading MapTile: $tileIndex, HTTP response: ${conn.getHeaderField(0)}"
                        }
                        return null
                    }
                    // The body is copied fully into memory so it can be read twice, once by the
                    // cache writer and once by the decoder.
                    val dataStream = ByteArrayOutputStream()
                    outputStream = BufferedOutputStream(
                        dataStream, 8192)
                    StreamUtils.copy(inputStream, outputStream)
                    outputStream.flush()
                    val data = dataStream.toByteArray()
                    val byteStream = ByteArrayInputStream(data)
                    if (null != tileWriter) {
                        tileWriter.saveFile(tileSource, tileIndex, byteStream, null)
                        // saveFile has consumed the stream, and reset rewinds it to the default
                        // mark at 0. Without this, getDrawable would see no bytes.
                        byteStream.reset()
                    }
                    return tileSource.getDrawable(byteStream)
                }
            } catch (t: UnknownHostException) {
                EventBus.error {
                    "UnknownHostException downloading MapTile: $tileIndex: ex: ${t.message}"
                }
                // Unlike the cases below, this failure and the low-memory one are wrapped and
                // rethrown instead of returning null.
                throw CantContinueException(t)
            } catch (t: BitmapTileSourceBase.LowMemoryException) {
                EventBus.error {
                    "LowMemoryException downloading MapTile: $tileIndex: ex: ${t.message}"
                }
                throw CantContinueException(t)
            } catch (t: FileNotFoundException) {
                EventBus.error {"LTile not found: $tileIndex: ex: ${t.message}"}
            } catch (t: IOException) {
                EventBus.error {
                    "IOException downloading MapTile: $tileIndex: ex: ${t.message}"
                }
            } catch (t: Throwable) {
                EventBus.error {"Error downloading MapTile: $tileIndex: ex: ${t.message}"}
            } finally {
                // Close failures are ignored so that cleanup cannot replace the result or the
                // exception of the try block.
                inputStream?.apply {
                    try {
                        close()
                    } catch (ignore: Exception) {
                    }

                    outputStream?.apply {
                        try {
                            close()
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
            // Reached only after a logged exception that was not rethrown.
            return null
        }
    }

    companion object
    {
        private const val NUMBER_OF_TILE_DOWNLOAD_THREADS = 4
        private const val TILE_DOWNLOAD_MAXIMUM_QUEUE_SIZE = 10
    }

    /**
     * This block runs after the property initializer that sets tileSource to null, so the
     * constructor's source is kept. A source that is not online leaves the field null until
     * setTileSource receives one.
     */
    init {
        if (tileSource is OnlineTileSourceBase) {
            this.tileSource = tileSource
        }

        this.tileWriter = tileWriter
    }
}
