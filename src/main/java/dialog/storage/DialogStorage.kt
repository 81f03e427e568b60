package dialog.storage

import android.os.Bundle
import ptt3.MediaKeyFragment
import registry.DialogRegistry

/**
 * Keeps the registered dialogs in the order they were added.
 */
class DialogStorage : DialogRegistry {
    class Entry(val fragmentClass: Class<out MediaKeyFragment>, val bundle: Bundle?)

    private val dialogs = LinkedHashMap<String, Entry>()

    /**
     * Told the tag of each dialog removed, so the dialog screen showing it (FlexDialogActivity)
     * closes it.
     */
    @Volatile var onRemoved: ((String) -> Unit)? = null

    @Synchronized
    override fun addDialog(fragmentClass: Class<out MediaKeyFragment>, tag: String, bundle: Bundle?): Boolean {
        if (dialogs.containsKey(tag)) {
            return false
        }
        dialogs[tag] = Entry(fragmentClass, bundle)
        return true
    }

    @Synchronized
    override fun removeDialog(fragmentClass: Class<out MediaKeyFragment>, tag: String) {
        if (dialogs[tag]?.fragmentClass == fragmentClass) {
            dialogs.remove(tag)
            onRemoved?.invoke(tag)
        }
    }

    @Synchronized
    override fun hasDialogs(): Boolean = dialogs.isNotEmpty()

    override fun forEachDialog(action: (String, Class<out MediaKeyFragment>, Bundle?) -> Unit) {
        // A copy is walked, so the action may add or remove dialogs.
        val entries = synchronized(this) { ArrayList(dialogs.entries) }
        entries.forEach { action(it.key, it.value.fragmentClass, it.value.bundle) }
    }

    @Synchronized
    override fun containsDialog(fragmentClass: Class<out MediaKeyFragment>, tag: String): Boolean =
        dialogs[tag]?.fragmentClass == fragmentClass

    @Synchronized
    override fun release() {
        dialogs.clear()
    }
}
