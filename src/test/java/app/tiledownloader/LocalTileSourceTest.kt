package app.tiledownloader

import org.junit.Assert.assertEquals
import org.junit.Test
import org.osmdroid.util.MapTileIndex

class LocalTileSourceTest {

    @Test
    fun tileUrlHoldsZoomXAndY() {
        LocalTileSource.serverHost = "tiles.local"

        val url = LocalTileSource().getTileURLString(MapTileIndex.getTileIndex(12, 2200, 1343))

        assertEquals("https://tiles.local/osm/12/2200/1343.png", url)
    }
}
