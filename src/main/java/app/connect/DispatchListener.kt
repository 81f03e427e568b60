package app.connect

import io.reactivex.functions.Consumer

/**
 * Hands the lists it is given to its consumer.
 */
interface DispatchListener {

    val consumer: Consumer<List<*>>
}
