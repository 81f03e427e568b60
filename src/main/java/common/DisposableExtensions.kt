package common

import app.rx.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * `disposables += subscription` adds the subscription to the composite.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * `disposables += source?.subscribe(...)` on an RxJava composite: a missing subscription adds
 * nothing.
 */
operator fun io.reactivex.disposables.CompositeDisposable.plusAssign(disposable: Disposable?) {
    if (disposable != null) add(disposable)
}
