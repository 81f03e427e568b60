package lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Hands every value of liveData to onChange while owner is at least started.
 */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, onChange: (T) -> Unit) {
    liveData.observe(owner) { value -> onChange(value) }
}
