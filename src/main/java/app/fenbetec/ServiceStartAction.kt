package app.fenbetec

import app.feature3.ItemSource
import callback2.HighCallRequestToggle

@Suppress("ClassName")
internal object ServiceStartAction : Function1<ItemSource, Unit> {
    override fun invoke(
        source: ItemSource
    ) {
        // Unchecked cast: a source that is not a HighCallRequestToggle throws ClassCastException before
        // onResult.
        source as HighCallRequestToggle
        source.onResult()
    }
}
