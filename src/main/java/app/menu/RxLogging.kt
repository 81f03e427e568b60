package app.menu

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import logging.Logger2

/**
 * Verbose logging of a Single's life: each line carries the tag, the prefix and the identity of
 * the logged Single, so lines of different chains with the same tag can be told apart.
 */
object RxLogging {

    open class StackTraceCarrier(@JvmField val tag: String, @JvmField val prefix: String)

    class Transformer<T>(tag: String, prefix: String) : StackTraceCarrier(tag, prefix), SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): SingleSource<T> {
            val id = System.identityHashCode(upstream)
            return upstream
                .doOnSubscribe { Logger2.verbose(tag, "$prefix$id doOnSubscribe:") }
                .doOnSuccess { Logger2.verbose(tag, "$prefix$id doOnSuccess: $it") }
                .doOnError { Logger2.verbose(tag, "$prefix$id doOnError: $it") }
                .doOnDispose { Logger2.verbose(tag, "$prefix$id doOnDispose:") }
        }
    }
}
