package app.tiledownloader;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

public final class LocalTileSource extends OnlineTileSourceBase {

    /**
     * Static and mutable, so one value serves every instance. If it is never set, string
     * concatenation inserts the text null.
     */
    public static String serverHost;

    public final static String[] servers = {"https://"};

    public LocalTileSource() {
        // Arguments in order: source name, minimum zoom 1, maximum zoom 18, tile size of 256
        // pixels, file ending and base URLs.
        super(
                "local_tiles"
                , 1
                , 18
                , 256
                , ".png"
                ,
                servers);
    }

    @Override
    public final String name() {
        return LocalTileSource.class.getName();
    }

    // builds the tile URL from the parts packed into the tile index
    @Override
    public final String getTileURLString(long mapTileIndex) {
        // Shifting the index right by 58 reads the zoom level from its top bits. For zoom 5, x 10
        // and y 12, the path ends in /osm/5/10/12.png.
        return getBaseUrl() + serverHost + "/osm/" + (int) (mapTileIndex >> 58) + "/" + MapTileIndex.getX(mapTileIndex) + "/" + MapTileIndex.getY(mapTileIndex) + mImageFilenameEnding;
    }
}
