@file:JvmName("ProgressFlags")

package progress

import androidx.lifecycle.MutableLiveData

/**
 * Turns a progress flag on, so observers of the flag show that work is running.
 */
fun MutableLiveData<Boolean>.enable() {
    value = true
}
