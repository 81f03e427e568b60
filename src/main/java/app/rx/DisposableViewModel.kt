/*
 * ViewModel base that holds subscriptions added through addDisposable and disposes all of them
 * when onCleared runs; getDisposableCount reports how many are held.
 */
package app.rx

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableViewModel: ViewModel() {

    internal val disposables = CompositeDisposable()

    public override fun onCleared() {
        disposables.dispose()
    }

    fun getDisposableCount() = disposables.size()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
