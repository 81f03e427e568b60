package app.statusmessage

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Observes with the fragment itself as the owner rather than its view, so a retained fragment
 * keeps one observer across view re-creation. Each value, null included, goes to [onChanged].
 */
internal fun <T> LiveData<T>.observeWithOldView(owner: LifecycleOwner, onChanged: (T?) -> Unit) {
    observe(owner) { value -> onChanged(value) }
}
