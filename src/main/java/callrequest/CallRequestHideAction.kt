package callrequest

import app.feature3.ItemSource
import callback2.Callback2

/**
 * Any ItemSource that is not a Callback2 throws ClassCastException. HighCallRequestFeature
 * implements it.
 */
object CallRequestHideAction : (ItemSource) -> Unit {
    override fun invoke(item: ItemSource) {
        (item as Callback2).onResult()
    }

}
