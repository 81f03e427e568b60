package app.fenbetec

import app.feature3.ItemSource
import callback2.DismissCallback

@Suppress("ClassName")
internal object ServiceStopAction : Function1<ItemSource, Unit> {
    override fun invoke(
        source: ItemSource
    ) {
        // Unchecked cast: a source that is not a DismissCallback throws ClassCastException before
        // onResult.
        source as DismissCallback
        source.onResult()
    }
}
