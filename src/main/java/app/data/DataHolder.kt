package app.data

/**
 * Data that is loaded anew each time it is asked for: a poll (SwitchingCallback kind 0 on every
 * tick) runs the loader through a FetchTask, so each tick sees the current data.
 */
class DataHolder<T : Any>(private val loader: () -> T) {

    /** Loads the data now; whatever the loader throws reaches the caller. */
    fun load(): T = loader()
}
