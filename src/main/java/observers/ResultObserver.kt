package observers

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of a background result: each emitted value goes to onResult, a failure to onError.
 */
abstract class ResultObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
        onResult(t)
    }

    override fun onComplete() {
    }

    abstract fun onResult(data: Any?)

    abstract override fun onError(e: Throwable)
}
