package app.grid

import android.view.View
import app.feature3.FeatureWrapper
import app.map4.MapFeature
import app.map6.GridModeToggle

/**
 * Click on the map's grid button: toggles the grid mode on the map feature.
 */
object GridClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        FeatureWrapper(MapFeature::class.java).dispatch(GridModeToggle)
    }
}
