package app.fenbetec

import app.feature3.ItemSource
import callback2.Callback1

@Suppress("ClassName")
internal object ServiceStopAction : Function1<ItemSource, Unit> {
    override fun invoke(
        source: ItemSource
    ) {
        // Unchecked cast: a source that is not a Callback1 throws ClassCastException before
        // onResult.
        source as Callback1<*>
        source.onResult()
    }
}
