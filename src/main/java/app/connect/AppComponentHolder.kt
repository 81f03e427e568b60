package app.connect

import android.content.Context
import android.content.res.Resources
import app.base.BaseController
import listeners.BaseListener
import app.menu.TrafficStatsRecorder
import app.rx.DefaultSchedulerProvider
import app.rx.disposables.CompositeDisposable
import download.EventBus
import java.lang.ref.WeakReference

/**
 * Every accessor dereferences instance with !!, so calling any of them before instance is set
 * throws NullPointerException.
 */
object AppComponentHolder {
    
    /**
     * Volatile makes an assignment visible to other threads without further locking.
     */
    @Volatile
    var instance: ServiceContainer? = null
    
    var contextRef: WeakReference<Context?>? = null
    
    fun getAppContext(): Context {
        return instance!!.getContext()
    }
    
    /**
     * Reads through instance on every access, so nothing is cached.
     */
    val mainService: TrafficStatsRecorder?
        get() = instance!!.getIoRunner()
    
    val resources2: Resources
        get() = getAppContext().resources
    
    fun registerObserver(observer: BaseListener) {
        EventBus.debug { "registerObserver begin ${observer.javaClass.getSimpleName()}" }
        instance!!.registerObserver(observer)
    }
    
    fun unregisterObserver(observer: BaseListener) {
        EventBus.debug { "unregisterObserver begin ${observer.javaClass.getSimpleName()}" }
        instance!!.unregisterObserver(observer)
    }
    
    fun <T : BaseController?> getComponent(component: Class<T>): T {
        return instance!!.getComponent(component)
    }
    
    val listeners: DefaultSchedulerProvider = DefaultSchedulerProvider()
    /**
     * Declared var so the whole container can be replaced, for example after disposal.
     */
    var disposer: CompositeDisposable = CompositeDisposable()
}
