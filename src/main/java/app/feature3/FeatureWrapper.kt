package app.feature3

import app.connect.AppComponentHolder
import app.crash3.Updatable
import app.features3.FeatureManager
import feature.FeatureContainerOut
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Reaches one feature by its class through the FeatureManager. The feature is used only while the
 * manager holds it; calls made while it is missing do nothing.
 */
class FeatureWrapper<T>(val featureClass: Class<T>) {

    /**
     * Errors of the subscriptions made here; ErrorRelay pushes onto it.
     */
    val errors: PublishSubject<Throwable> = PublishSubject.create()

    private val disposables = CompositeDisposable()

    fun featureManager(): FeatureManager = AppComponentHolder.getComponent(FeatureManager::class.java)

    /**
     * The feature instance, or null when the manager holds none for the class.
     */
    @Suppress("UNCHECKED_CAST")
    val feature: T?
        get() = featureManager().getFeature(itemClass) as T?

    @Suppress("UNCHECKED_CAST")
    private val itemClass: Class<out ItemSource>
        get() = featureClass as Class<out ItemSource>

    /**
     * Runs the block with the feature when it is there.
     */
    fun withFeature(block: (T) -> Unit) {
        feature?.let(block)
    }

    fun ifAvailable(block: (T) -> Unit) = withFeature(block)

    fun dispatch(block: (T) -> Unit) = withFeature(block)

    fun run(block: (T) -> Unit) = withFeature(block)

    fun execute(block: (T) -> Unit) = withFeature(block)

    fun perform(block: (T) -> Unit) = withFeature(block)

    fun send(block: (T) -> Unit) = withFeature(block)

    fun request(block: (T) -> Unit) = withFeature(block)

    fun dispatchAction(block: (T) -> Unit) = withFeature(block)

    operator fun invoke(block: (T) -> Unit) = withFeature(block)

    fun ifPresent(block: (T) -> Unit) = withFeature(block)

    fun withSource(block: (T) -> Unit) = withFeature(block)

    fun post(block: (T) -> Unit) = withFeature(block)

    fun subscribe(block: (T) -> Unit) = withFeature(block)

    /**
     * Runs the block only while the manager holds no feature for the class.
     */
    fun ifUnavailable(block: () -> Unit) {
        if (feature == null) block()
    }

    /**
     * Hands the feature to the consumer when it is there.
     */
    fun onEnabled(callAction: Consumer<in T>) {
        feature?.let { callAction.accept(it) }
    }

    /**
     * Emits the feature each time its container is enabled, starting with the current one.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeEnabled(): Observable<T> =
        featureManager().observeFeature(itemClass)
            .filter { it.enabled }
            .map { it.instance as T }

    /**
     * Hands the feature to the consumer each time its container is enabled, starting with the
     * current one, until onDestroy. Errors go to errors.
     */
    fun subscribeTo(consumer: Consumer<in T>) {
        disposables.add(observeEnabled().subscribe(consumer, ErrorRelay(this, 0)))
    }

    /**
     * Every state change of the feature's container, enabled or not.
     */
    fun observeFeatureStates(): Observable<FeatureContainerOut> = featureManager().observeFeature(itemClass)

    /**
     * Runs the block for each error of the subscriptions made here.
     */
    fun subscribeOnError(block: (Throwable) -> Unit) {
        disposables.add(errors.subscribe { block(it) })
    }

    /**
     * Calls update on the target whenever the feature goes away, so a screen built on it can be
     * refreshed. Errors go to errors. The subscription is returned so the caller can end it.
     */
    fun subscribeOnPop(target: Updatable?): Disposable =
        featureManager().observeFeature(itemClass)
            .filter { !it.enabled }
            .subscribe({ target?.update() }, ErrorRelay(this, 0))
            .also { disposables.add(it) }

    fun bind(target: Updatable?) = subscribeOnPop(target)

    /**
     * Runs the block with the feature when it is there, as withFeature.
     */
    fun open(block: (T) -> Unit) = withFeature(block)

    fun forEachSource(block: (T) -> Unit) = withFeature(block)

    /**
     * Enables or disables the feature's container in the manager.
     */
    fun setEnabled(enabled: Boolean) {
        if (enabled) featureManager().enableFeature(itemClass) else featureManager().disableFeature(itemClass)
    }

    /**
     * Shows or hides the feature's items (the container's hide flag); the feature itself keeps
     * running. Does nothing while the manager holds no container for the class.
     */
    fun setActive(active: Boolean) {
        if (active) featureManager().showFeature(itemClass) else featureManager().hideFeature(itemClass)
    }

    /**
     * Runs the block whenever the feature's container stops being enabled. Errors go to errors.
     */
    fun onClosed(block: () -> Unit) {
        disposables.add(
            featureManager().observeFeature(itemClass)
                .filter { !it.enabled }
                .subscribe({ block() }, ErrorRelay(this, 0))
        )
    }

    /**
     * Ends the subscriptions made through this wrapper.
     */
    fun onDestroy() {
        disposables.clear()
    }
}
