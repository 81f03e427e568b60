package util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Adds disposable to this container; false when the container is already disposed, in which
 * case disposable is disposed at once.
 */
fun CompositeDisposable.addDisposable(disposable: Disposable): Boolean = add(disposable)
