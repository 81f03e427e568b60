package app.threading

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the action once on the io scheduler; the caller does not wait for it.
 */
fun runInBackground(action: () -> Unit): Disposable =
    Observable.just(1).observeOn(Schedulers.io()).subscribe { action() }

/**
 * Runs the action once on the io scheduler and hands anything it throws to onError.
 */
fun runInBackgroundWithErrorHandler(action: () -> Unit, onError: (Throwable) -> Unit): Disposable =
    Observable.just(1).observeOn(Schedulers.io()).subscribe({ action() }, { onError(it) })
