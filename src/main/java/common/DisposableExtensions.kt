package common

import app.rx.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * `disposables += subscription` adds the subscription to the composite.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
