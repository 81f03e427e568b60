package binding

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Binds to the given service on creation and hands out the bound component, which the service
 * returns as its binder.
 */
class ServiceBinder<T : Any>(context: Context, serviceClass: Class<*>) : ServiceConnection {
    @JvmField
    val subject: BehaviorSubject<T> = BehaviorSubject.create()

    init {
        context.bindService(Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        subject.onNext(service as T)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }

    /** Emits the component once the service is bound, or at once when it already is. */
    fun gatewaySingle(): Single<T> = subject.firstOrError()
}
