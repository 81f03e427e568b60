package app.menu

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

open class RxPresenter : LifecycleHost(), ViewLifecycle {
    private val viewSubject: Subject<Any> = PublishSubject.create()

    override fun stop() {
        super.stop()
        viewSubject.onComplete()
    }

    // returns transformer for rx chains
    fun <T> bindView(view: Any): RxPresenter.ViewBinder<T> {
        return ViewBinder<T>(view)
    }

    /**
     * Same as bindView, for presenters whose own bindView takes their view type.
     */
    fun <T> bindToLifecycle(view: Any): RxPresenter.ViewBinder<T> = bindView(view)

    /**
     * Same as bindView; the stream ends when the view is detached or the presenter stops.
     */
    fun <T> bindToView(view: Any): RxPresenter.ViewBinder<T> = bindView(view)

    /**
     * Ends every stream bound to this view.
     */
    open fun detachView(view: Any) {
        onViewEvent(view)
    }

    override fun onViewEvent(view: Any) {
        viewSubject.onNext(view)
    }

    inner class ViewBinder<T>(val view: Any) : ObservableTransformer<T, T> {

        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            return upstream
                .takeUntil(lifecycleSubject)
                .takeUntil(viewSubject.filter { myView ->
                    view.equals(myView)
                }) // completes once onViewEvent reports this view
        }
    }
}
