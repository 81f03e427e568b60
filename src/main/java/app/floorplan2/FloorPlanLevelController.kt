package app.floorplan2

import app.bravibex.LevelController
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory

/**
 * Shows the floor plan layers of one floor. The style holds one hidden raster layer per plan,
 * named "norvivexFloorLayer_<building>_<floor>".
 */
class FloorPlanLevelController(private val style: Style) : LevelController {

    private var level = 0
    private var visible = true

    override fun attach() {
        update()
    }

    override fun selectLevel(level: Int) {
        this.level = level
        update()
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
        update()
    }

    private fun update() {
        for (layer in style.layers) {
            val id = layer.id
            if (!id.startsWith(LAYER_PREFIX)) continue
            val shown = visible && id.substringAfterLast('_') == level.toString()
            layer.setProperties(PropertyFactory.visibility(if (shown) Property.VISIBLE else Property.NONE))
        }
    }

    companion object {
        private const val LAYER_PREFIX = "norvivexFloorLayer_"
    }
}
