package app.fenbetec

import app.feature3.ItemSource
import callback2.Callback2

@Suppress("ClassName")
internal object ServiceStartAction : Function1<ItemSource, Unit> {
    override fun invoke(
        source: ItemSource
    ) {
        // Unchecked cast: a source that is not a Callback2 throws ClassCastException before
        // onResult.
        source as Callback2
        source.onResult()
    }
}
