/*
 * A stateless singleton that shows the user route hint message through the feature's
 * notifyUserCase.
 */
package app.functions

import app.indoor5.IndoorFeature
import com.norvivex.flex.ptt100.R

object ShowUserRouteHintAction : Function1<IndoorFeature, Unit> {
    override fun invoke(feature: IndoorFeature) {
        feature.notifyUserCase.showMessage(R.string.indoor_deepmap_user_route_hint)
    }
}
