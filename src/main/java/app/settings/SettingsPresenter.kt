package app.settings

import app.dispatch7.EventDispatcher
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Presenter of the settings screen: the screen is closed as soon as settings stop being visible
 * to the user (EventDispatcher kind 9).
 */
class SettingsPresenter(@JvmField val view: View) {

    interface View {
        fun close()
    }

    fun bind(visibility: Observable<Boolean>): Disposable = visibility.subscribe(EventDispatcher(this, 9))

    companion object {
        /** Preference keys of the connection settings the screen shows. */
        @JvmField
        val KEYS: List<String> = listOf("server", "port", "username")
    }
}
