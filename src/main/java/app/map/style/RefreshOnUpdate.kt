/*
 * A one-argument callback that ignores the expression it receives and asks the given controller to
 * refresh its source.
 */
package app.map.style

import com.mapbox.mapboxsdk.style.expressions.Expression

class RefreshOnUpdate(
        private val controller: UserLayerController
) : Function1<Expression, Unit> {
    override fun invoke(expression: Expression) {
        controller.refreshSource()
    }

}
