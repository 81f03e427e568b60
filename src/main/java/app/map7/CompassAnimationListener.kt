/*
 * Moves a compass view up or down by copying each animation frame's Float value into its
 * translationY.
 */
package app.map7

import android.animation.ValueAnimator
import com.norvivex.flex.features.map.common.view.mapbox.CompassView

class CompassAnimationListener(private val view: CompassView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = (animation.animatedValue as Float)
    }
}
