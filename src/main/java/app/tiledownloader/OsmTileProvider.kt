package app.tiledownloader

import android.content.Context

import javax.net.ssl.SSLSocketFactory

import app.device.ReceiverRegistrar

import app.menu.TlsCertificates

import tileproviders.TileProviderBase

import tilemodules.AssetsTileProvider
import tilemodules.DiskTileWriter
import tilemodules.FilesystemTileProvider
import tilemodules.TileDownloader

import org.osmdroid.tileprovider.tilesource.ITileSource

class OsmTileProvider private constructor (tileSource: ITileSource,
                                                  receiverRegistrar: ReceiverRegistrar,
                                                  socketFactory: SSLSocketFactory) :
        TileProviderBase(tileSource, receiverRegistrar) {

    /**
     * HTTPS downloads use the socket factory from TlsCertificates.createSslContext().
     */
    constructor(ctx: Context, tileSource: ITileSource) :
        this(tileSource, ReceiverRegistrar(ctx), TlsCertificates.createSslContext().socketFactory)

    /**
     * Modules are added in this order: filesystem, assets, then the network downloader, which
     * saves fetched tiles through DiskTileWriter.
     */
    init {
        var module: TileDownloader = FilesystemTileProvider(receiverRegistrar, tileSource)
        modules.add(module)

        // then the assets directory
        module = AssetsTileProvider(receiverRegistrar, tileSource)
        modules.add(module)
        module = OsmTileDownloader(tileSource, DiskTileWriter(), socketFactory)
        modules.add(module)
    }
}
