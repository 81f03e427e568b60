/*
 * Provides the list cell for one stored status-message shortcut. Its presenter is resolved from
 * Koin by qualifier and parameterised with that shortcut. Each createView builds a fresh
 * StatusMessageLayout wired to the same presenter.
 */
package app.shortcut3

import android.content.Context
import android.view.ViewGroup
import app.koin.KoinHolder
import cellitem.ViewItem
import download.EventBus
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import presenter.BasePresenter
import statusmessage.shortcut.StatusMessageLayout
import statusmessage.shortcut.StatusMessageView
import app.feature.status.CallStatusFeature
import statusmessage2.StatusMessageShortcutEntity

class StatusMessageShortcutPresenter(
    var shortcut: StatusMessageShortcutEntity,
) : ViewItem(),
    KoinHolder {

    /**
     * Resolved once, on first access and under a lock, using the shortcut value at that moment;
     * later assignments to shortcut do not reach it.
     */
    val presenter: BasePresenter<StatusMessageView, CallStatusFeature> by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<BasePresenter<StatusMessageView, CallStatusFeature>>(
            named("StatusMessageShortcutPresenter")
        ) { parametersOf(shortcut) }
    }

    init {
        EventBus.debug { "init" }
        enabled = true
    }

    override fun createView(context: Context): ViewGroup {
        val view = StatusMessageLayout(context)
        view.setPresenter(presenter)
        return view
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + shortcut.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusMessageShortcutPresenter) return false
        // Equality also requires the ViewItem state to match, in step with hashCode, which mixes
        // in super.hashCode.
        if (!super.equals(other)) return false
        if (shortcut != other.shortcut) return false

        return true
    }
}
