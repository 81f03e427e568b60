package callrequest

import app.feature3.ItemSource
import callback2.HighCallRequestToggle

/**
 * Any ItemSource that is not a HighCallRequestToggle throws ClassCastException. HighCallRequestFeature
 * implements it.
 */
object CallRequestHideAction : (ItemSource) -> Unit {
    override fun invoke(item: ItemSource) {
        (item as HighCallRequestToggle).onResult()
    }

}
