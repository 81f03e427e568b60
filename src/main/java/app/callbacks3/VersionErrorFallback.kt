package app.callbacks3

import app.callbacks2.ConnectionViewModel
import app.dispatch6.VersionManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import logging.logw

/**
 * Error step of the last-version lookup: the failure is logged and code goes to the view model's
 * secondaryErrorCode, then the same error continues to the subscriber.
 */
internal class VersionErrorFallback(
    private val viewModel: ConnectionViewModel,
    private val versionManager: VersionManager,
    private val code: Int
) : Function<Throwable, ObservableSource<Pair<Boolean, String>>> {
    override fun apply(error: Throwable): ObservableSource<Pair<Boolean, String>> {
        logw { "getLastVersion failed via $versionManager code=$code: $error" }
        viewModel.secondaryErrorCode.postValue(code)
        return Observable.error(error)
    }
}
