package callrequest

import app.feature3.ItemSource
import callback2.DismissCallback

/**
 * Any ItemSource that is not a DismissCallback throws ClassCastException. NormalCallRequestFeature
 * implements it.
 */
object CallRequestDismissAction : (ItemSource) -> Unit {
    override fun invoke(item: ItemSource) {
        (item as DismissCallback).onResult()
    }

}
