package app.threading

import android.os.HandlerThread
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs the action once on the io scheduler; the caller does not wait for it.
 */
fun runInBackground(action: () -> Unit): Disposable =
    Observable.just(1).observeOn(Schedulers.io()).subscribe { action() }

/**
 * The background thread of runInBackgroundWithErrorHandler: it runs a Looper, so what an action
 * makes with a Handler (StreamController's capture) binds to it, and the actions run in turn.
 */
private val looperThread = HandlerThread("BackgroundRunner").apply { start() }

/**
 * Runs the action once on the background Looper thread and hands anything it throws to onError.
 */
fun runInBackgroundWithErrorHandler(action: () -> Unit, onError: (Throwable) -> Unit): Disposable =
    Observable.just(1).observeOn(AndroidSchedulers.from(looperThread.looper)).subscribe({ action() }, { onError(it) })
