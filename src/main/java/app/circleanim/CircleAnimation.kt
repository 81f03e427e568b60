/*
 * Animates a CircleView by setting its angle each frame from interpolatedTime, the 360 span and
 * the angle the view had when this animation was constructed, then requesting layout.
 */
package app.circleanim

import android.view.animation.Animation
import android.view.animation.Transformation
import com.norvivex.flex.features.history_list.view.CircleView
import unnamed.TextFormatters

class CircleAnimation(val circle: CircleView) : Animation() {
    val startAngle = circle.angle
    val fullAngle = 360f

    override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
        val angle = TextFormatters.scaleLinear(fullAngle, startAngle, interpolatedTime, startAngle)
        circle.angle = angle
        circle.requestLayout()
    }
}
