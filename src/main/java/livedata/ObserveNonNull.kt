package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/**
 * Hands every non-null value of liveData to onChange while owner is at least started; null values
 * are skipped.
 */
fun <T> observeNonNull(owner: LifecycleOwner, liveData: LiveData<T>, onChange: (T & Any) -> Unit) {
    liveData.observe(owner) { value -> if (value != null) onChange(value) }
}
