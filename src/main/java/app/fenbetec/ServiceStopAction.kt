package app.fenbetec

import app.feature3.ItemSource
import callback2.NormalCallRequestToggle

@Suppress("ClassName")
internal object ServiceStopAction : Function1<ItemSource, Unit> {
    override fun invoke(
        source: ItemSource
    ) {
        // Unchecked cast: a source that is not a NormalCallRequestToggle throws ClassCastException before
        // onResult.
        source as NormalCallRequestToggle
        source.onResult()
    }
}
