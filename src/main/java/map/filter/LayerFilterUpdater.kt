/*
 * Implements LevelController over a Mapbox style. Selecting a level rewrites the filter of each
 * layer whose id starts with "locls", passing it through CompoundFilter so that its level
 * comparison uses the chosen level. attach and setVisible control the opacity of the
 * "maps-background" layer.
 */
package map.filter

import app.bravibex.LevelController
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.layers.TransitionOptions

class LayerFilterUpdater(private val style: Style): LevelController {
    override fun selectLevel(level: Int) {

        val layers = style.layers
        for(i in layers.indices) {

            // Among prefixed layers, only symbol, fill-extrusion, fill and line layers are
            // rewritten; other layer types are skipped.
            if(layers[i].id.startsWith("locls")) {

                if(layers[i] is SymbolLayer){
                    val symbolLayer : SymbolLayer = layers[i] as SymbolLayer
                    // Each prefixed layer of these types must already have a filter; the non-null
                    // assertion throws otherwise.
                    val originalFilter: Expression = symbolLayer.filter!!
                    // Each call starts from the filter written by the previous one, so the value
                    // after "level" is simply overwritten: selecting 3 and then 1 leaves the
                    // filter comparing against 1.
                    symbolLayer.setFilter(
                        CompoundFilter(
                            originalFilter.toArray(),
                            level
                        ).toExpression()
                    )
                } else if(layers[i] is FillExtrusionLayer){
                    val fill : FillExtrusionLayer = layers[i] as FillExtrusionLayer
                    val originalFilter: Expression = fill.filter!!
                    val expression : Expression = CompoundFilter(originalFilter.toArray(), level).toExpression()
                    fill.setFilter(expression)
                }
                else if(layers[i] is FillLayer){
                    val fill : FillLayer = layers[i] as FillLayer
                    val originalFilter: Expression = fill.filter!!
                    fill.setFilter(
                        CompoundFilter(
                            originalFilter.toArray(),
                            level
                        ).toExpression()
                    )
                }
                else if(layers[i] is LineLayer){
                    val line : LineLayer = layers[i] as LineLayer
                    val originalFilter: Expression = line.filter!!
                    line.setFilter(
                        CompoundFilter(
                            originalFilter.toArray(),
                            level
                        ).toExpression()
                    )
                }
            }
        }
    }

    /**
     * Starts with the background fully transparent and sets a 500 ms transition with no delay, so
     * later opacity changes from setVisible fade.
     */
    override fun attach() {
        (style.getLayer("maps-background") as BackgroundLayer?)?.let {
            it.setProperties(PropertyValue<Float>("background-opacity", 0f))
            it.setBackgroundOpacityTransition(TransitionOptions(500, 0))
        }
    }

    override fun setVisible(isVisible: Boolean) {
        // Maps visible to opacity 1 and hidden to 0; if the background layer is missing, the call
        // does nothing.
        val visibility = run { if(isVisible) 1.0f else 0.0f}
        (style.getLayer("maps-background") as BackgroundLayer?)?.apply { setProperties(PropertyValue<Float>("background-opacity", visibility)) }
    }

}
