/*
 * Builds the layered background for a call button. buildDrawable always starts with a rectangle
 * filled with colorStart and rounded according to cornerStyle. With layerStyle 2 it adds a radial
 * gradient layer when both gradient colors are set, then a fixed-size oval in colorIcon. On API 23
 * and later it centers those layers. All sizes come from the companion and are computed once from
 * the system display density.
 */
package app.emergency.call

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Gravity

class CallButtonBackground {
    companion object {
        /**
         * Each size is dp times the system density, truncated to whole pixels: at density 2.75, 96
         * dp gives 264 px and 3 dp gives 8 px (8.25 truncated).
         */
        val buttonSize = (96 * Resources.getSystem().displayMetrics.density).toInt()
        val insetSize = (3 * Resources.getSystem().displayMetrics.density).toInt()
        /**
         * Radius of the radial gradient layer, truncated to whole pixels before it is turned back
         * into a Float.
         */
        val gradientRadius = (52 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
        val cornerRadius = (8 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    }

    var colorStart: Int? = null
    var colorIcon: Int? = null
    var gradientStart: Int? = null
    var gradientEnd: Int? = null
    /**
     * 1 rounds every corner, 2 rounds only the left corners and 3 only the right ones; any other
     * value behaves like 1.
     */
    var cornerStyle: Int = 1
    /**
     * Only 2 adds the gradient and oval layers; any other value leaves the background rectangle as
     * the sole layer.
     */
    var layerStyle: Int = 1

    fun buildDrawable(): LayerDrawable {
        val stack = ArrayList<Drawable>()
        stack.add(GradientDrawable().also { bg ->
            bg.shape = GradientDrawable.RECTANGLE
            colorStart?.also { bg.setColor(it) }
            bg.cornerRadius = cornerRadius
            // Per-corner radii take precedence over the uniform radius set just above.
            if (cornerStyle == 2) {
                bg.cornerRadii = floatArrayOf(
                    cornerRadius, cornerRadius, // top left
                    0f, 0f, // top right
                    0f, 0f, // bottom right
                    cornerRadius, cornerRadius // bottom left
                )
            }
            if (cornerStyle == 3) {
                bg.cornerRadii = floatArrayOf(
                    0f, 0f, // top left
                    cornerRadius, cornerRadius, // top right
                    cornerRadius, cornerRadius, // bottom right
                    0f, 0f // bottom left
                )
            }
        })

        var gradient: GradientDrawable? = null
        // Both colors must be set, otherwise no gradient layer is added and the oval ends up at
        // index 1 instead of 2.
        if (layerStyle == 2 && gradientStart != null && gradientEnd != null) {
            gradient = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(gradientStart!!, gradientEnd!!)
            ).also { g ->
                g.gradientRadius = gradientRadius
                g.gradientType = GradientDrawable.RADIAL_GRADIENT
            }
        }
        gradient?.also { stack.add(it) }

        val button = if (layerStyle != 2) null else {
            GradientDrawable().also { i ->
                i.shape = GradientDrawable.OVAL
                // The intrinsic size lets the centered oval keep its 96 dp size instead of being
                // stretched over the whole background.
                i.setSize(buttonSize, buttonSize)
                i.setBounds(0, 0, buttonSize, buttonSize)
                colorIcon?.also { i.setColor(it) }
            }
        }
        button?.also { stack.add(it) }

        return LayerDrawable(stack.toTypedArray()).also { layer ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && layerStyle == 2) {
                if (gradient != null) {
                    // Index 1 is the gradient only when it was added; it is centered and pushed
                    // down from the top by insetSize.
                    layer.setLayerGravity(1, Gravity.CENTER)
                    layer.setLayerInset(1, 0, insetSize, 0, 0)
                }

                // The last layer is the oval: index 2 with a gradient, index 1 without. Below API
                // 23 none of these layer settings are applied.
                layer.setLayerGravity(stack.size - 1, Gravity.CENTER)
            }
        }
    }
}
