package presenter

import app.feature3.FeatureWrapper
import app.feature3.ItemSource

abstract class BasePresenter<VIEW, FEATURE: ItemSource>(featureClass: Class<FEATURE>) :
    PresenterContract<VIEW> {
    val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    val feature: FeatureWrapper<FEATURE>

    abstract fun onFeatureStart()
    abstract fun onFeatureStop()
    abstract fun isFeatureReady(): Boolean

    /**
     * One wrapper is created per presenter, from the class passed to the constructor.
     */
    init {
        feature = FeatureWrapper(featureClass)
    }

    /**
     * destroy only clears disposables; detach is left to subclasses, along with attach and
     * the feature hooks.
     */
    override fun destroy() {
        disposables.clear()
    }

    abstract override fun attach(p1: VIEW)
}
