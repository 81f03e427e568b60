package callrequest

import app.feature3.ItemSource
import callback2.NormalCallRequestToggle

/**
 * Any ItemSource that is not a NormalCallRequestToggle throws ClassCastException. NormalCallRequestFeature
 * implements it.
 */
object CallRequestDismissAction : (ItemSource) -> Unit {
    override fun invoke(item: ItemSource) {
        (item as NormalCallRequestToggle).onResult()
    }

}
