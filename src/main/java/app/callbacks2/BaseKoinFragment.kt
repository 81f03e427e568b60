/*
 * Base Koin fragment that collects Rx subscriptions made through subscribeOnMain, observed on the
 * main thread, into a LifecycleHolder. It calls the holder's stop on each pause. On destroy it
 * passes the activity, if still attached, to the injected ServiceProvider.
 */
package app.callbacks2

import androidx.fragment.app.Fragment
import app.menu.LifecycleHolder
import io.reactivex.Observable
import app.scheduler.AndroidSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseKoinFragment : Fragment(), KoinComponent {
    private val disposables = LifecycleHolder()

    private val navigator: ServiceProvider by inject()

    override fun onDestroy() {
        super.onDestroy()
        activity?.let { navigator.create(it) }
    }

    override fun onPause() {
        super.onPause()
        disposables.stop()
    }

    fun <T> Observable<T>.subscribeOnMain(consumer: (T) -> Unit) {
        disposables.disposables.add(observeOn(AndroidSchedulers.mainThread()).subscribe(consumer))
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
