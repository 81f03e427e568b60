package app.connect

import android.content.Context
import app.base.BaseController
import listeners.BaseListener
import app.menu.TrafficStatsRecorder

/**
 * Service lifecycle, observer registration and component lookup. getComponent may return null
 * because T is bounded by a nullable type.
 */
interface ServiceFacade {
    val context: Context
    val networkStatus: TrafficStatsRecorder
    
    fun start()
    fun stop()
    fun isRunning(): Boolean
    
    fun registerObserver(observer: BaseListener)
    fun unregisterObserver(observer: BaseListener)
    
    fun <T : BaseController?> getComponent(clazz: Class<T>): T
    
    fun dispatch(type: Int, code: Int, vararg args: Any?)
    fun post(operation: () -> Unit)

    /**
     * Drops the data request a screen made of the service under requester, once the screen no
     * longer shows that data; notify says whether the drop is announced.
     */
    fun removeDataRequest(requester: Int, notify: Boolean)
}
