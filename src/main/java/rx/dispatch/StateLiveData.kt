package rx.dispatch

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Live data that may be updated from any thread: on the main thread the value is set at once,
 * from any other thread it is posted to the main thread.
 */
class StateLiveData<T> : MutableLiveData<T>() {
    fun update(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }
}
