/*
 * Builds an osmdroid provider chain that looks for a tile in the local filesystem cache, then in
 * the app's assets, and finally downloads it. Downloads use an SSL socket factory built from
 * TlsCertificates.
 */
package app.tiledownloader

import android.content.Context

import javax.net.ssl.SSLSocketFactory

import app.device.ReceiverRegistrar

import app.menu.TlsCertificates

import org.osmdroid.tileprovider.MapTileProviderArray

import org.osmdroid.tileprovider.modules.MapTileAssetsProvider
import org.osmdroid.tileprovider.modules.TileWriter
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase

import org.osmdroid.tileprovider.tilesource.ITileSource

class OsmTileProvider private constructor (tileSource: ITileSource,
                                                  receiverRegistrar: ReceiverRegistrar,
                                                  socketFactory: SSLSocketFactory) :
        MapTileProviderArray(tileSource, receiverRegistrar) {

    /**
     * Builds the registrar from the context and takes the socket factory from a new context made
     * by TlsCertificates.createSslContext, then delegates to the private constructor.
     */
    constructor(ctx: Context, tileSource: ITileSource) :
        this(tileSource, ReceiverRegistrar(ctx), TlsCertificates.createSslContext().socketFactory)

    /**
     * Modules are added in this order: filesystem, assets, then the network downloader, which
     * saves fetched tiles through TileWriter.
     */
    init {
        var module: MapTileModuleProviderBase = MapTileFilesystemProvider(receiverRegistrar, tileSource)
        mTileProviderList.add(module)

        // then the assets directory
        module = MapTileAssetsProvider(receiverRegistrar, receiverRegistrar.context.assets, tileSource)
        mTileProviderList.add(module)
        // With TileWriter as its writer, the downloader saves each fetched tile to the tile cache,
        // where the filesystem module can find it on later requests.
        module = OsmTileDownloader(tileSource, TileWriter(), socketFactory)
        mTileProviderList.add(module)
    }
}
