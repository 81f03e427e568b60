package registry

import android.os.Bundle
import ptt3.MediaKeyFragment

/**
 * The dialogs waiting to be shown by the dialog activity, one per tag.
 */
interface DialogRegistry {
    /**
     * Returns false when a dialog under tag is already registered; it is then left as it was.
     */
    fun addDialog(fragmentClass: Class<out MediaKeyFragment>, tag: String, bundle: Bundle?): Boolean

    fun removeDialog(fragmentClass: Class<out MediaKeyFragment>, tag: String)

    fun hasDialogs(): Boolean

    fun containsDialog(fragmentClass: Class<out MediaKeyFragment>, tag: String): Boolean

    /**
     * Calls action with the tag, class and arguments of each registered dialog, oldest first.
     */
    fun forEachDialog(action: (String, Class<out MediaKeyFragment>, Bundle?) -> Unit)

    /**
     * Drops every registered dialog; the service does this when it shuts down.
     */
    fun release()
}
