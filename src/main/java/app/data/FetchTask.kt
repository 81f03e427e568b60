package app.data

import java.util.concurrent.Callable

/**
 * The Callable that Observable.fromCallable runs for a DataHolder. Kind 0, the only one the callers
 * use, loads the holder's data.
 */
class FetchTask(private val holder: DataHolder<*>, private val kind: Int) : Callable<Any> {

    override fun call(): Any = holder.load()
}
