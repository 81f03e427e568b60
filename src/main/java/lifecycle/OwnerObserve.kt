package lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Hands every value of liveData to onChange while this owner is at least started.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, onChange: (T) -> Unit) {
    liveData.observe(this) { value -> onChange(value) }
}
