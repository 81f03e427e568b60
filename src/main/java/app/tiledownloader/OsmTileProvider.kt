package app.tiledownloader

import android.content.Context

import javax.net.ssl.SSLSocketFactory

import app.device.ReceiverRegistrar

import app.menu.TlsCertificates

import org.osmdroid.tileprovider.MapTileProviderArray as TileProviderBase

import org.osmdroid.tileprovider.modules.MapTileAssetsProvider as AssetsTileProvider
import org.osmdroid.tileprovider.modules.TileWriter as DiskTileWriter
import org.osmdroid.tileprovider.modules.MapTileFilesystemProvider as FilesystemTileProvider
import org.osmdroid.tileprovider.modules.MapTileModuleProviderBase as TileDownloader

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
        mTileProviderList.add(module)

        // then the assets directory
        module = AssetsTileProvider(receiverRegistrar, receiverRegistrar.context.assets, tileSource)
        mTileProviderList.add(module)
        module = OsmTileDownloader(tileSource, DiskTileWriter(), socketFactory)
        mTileProviderList.add(module)
    }
}
