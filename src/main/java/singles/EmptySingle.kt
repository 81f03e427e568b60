package singles

import app.gateway2.AppComponent
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.internal.disposables.EmptyDisposable

/** The gateway while no service is bound: it never emits. */
object EmptySingle : Single<AppComponent>() {
    override fun subscribeActual(observer: SingleObserver<in AppComponent>) {
        observer.onSubscribe(EmptyDisposable.NEVER)
    }
}
