/*
 * Gives the whole process one access point that forwards context, resources, observer registration
 * and component lookup to the ServiceContainer stored in instance. instance must be set before any
 * accessor runs, because each one dereferences it with !! and throws NullPointerException while it
 * is null. resources2 goes through getAppContext and currentUser goes through getComponent, so
 * both have the same precondition. listeners and disposer are shared objects that live as long as
 * the holder.
 */
package app.connect

import android.content.Context
import android.content.res.Resources
import app.base.BaseController
import app.config.UserProfile2
import app.users2.UserManager
import listeners.BaseListener
import app.menu.TrafficStatsRecorder
import app.rx.DefaultSchedulerProvider
import app.rx.disposables.CompositeDisposable
import download.EventBus
import java.lang.ref.WeakReference

object AppComponentHolder {
    
    /**
     * Volatile, so a container assigned on one thread is visible to readers on other threads
     * without locking.
     */
    @JvmField
    @Volatile
    var instance: ServiceContainer? = null
    
    var contextRef: WeakReference<Context?>? = null
    
    @JvmStatic
    fun getAppContext(): Context {
        return instance!!.context
    }
    
    @JvmStatic
    val mainService: TrafficStatsRecorder?
        get() = instance!!.networkStatus
    
    @JvmStatic
    val resources2: Resources
        get() = getAppContext().resources
    
    @JvmStatic
    fun registerObserver(observer: BaseListener) {
        EventBus.debug { "registerObserver begin ${observer.javaClass.getSimpleName()}" }
        instance!!.registerObserver(observer)
    }
    
    @JvmStatic
    fun unregisterObserver(observer: BaseListener) {
        EventBus.debug { "unregisterObserver begin ${observer.javaClass.getSimpleName()}" }
        instance!!.unregisterObserver(observer)
    }
    
    @JvmStatic
    fun <T : BaseController?> getComponent(component: Class<T>): T {
        return instance!!.getComponent(component)
    }
    
    /** The signed-in user, as the container's UserManager holds it. */
    @JvmStatic
    fun currentUser(): UserProfile2 = getComponent(UserManager::class.java).getCurrentUser()

    val listeners: DefaultSchedulerProvider = DefaultSchedulerProvider()
    /**
     * It is a var, so callers can swap in a new disposable set, and LogStopBegin reads its size
     * when that message is logged.
     */
    var disposer: CompositeDisposable = CompositeDisposable()
}
