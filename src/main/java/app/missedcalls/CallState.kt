package app.missedcalls

import android.content.Context
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import org.koin.core.component.KoinComponent

/**
 * The user-action journal feature (registered for individual calls). The call screens reach the
 * journal through it: missed, offline and rejected calls are recorded and the own journal is
 * fetched via journalManager. It adds no menu items of its own.
 */
class CallState : ItemSource, KoinComponent {

    /**
     * The journal manager registered in Koin, looked up on each read; null while none is
     * registered or Koin is not started, and after dispose2.
     */
    val journalManager: UserActionJournalManager?
        get() = if (disposed) null else runCatching { getKoin().getOrNull<UserActionJournalManager>() }.getOrNull()

    private var disposed = false

    override fun initialize(context: Context) {
        disposed = false
    }

    override fun dispose2() {
        disposed = true
    }

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getChildren(): Collection<*>? = null

    override fun isAvailable(context: Context): Boolean = true

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null
}
