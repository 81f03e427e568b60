/*
 * Holds the latest LWP user properties and their Int companion as LiveData, so the pair posted by
 * ElroLioFragment survives recreation of the view.
 */
package ui.lwp

import androidx.lifecycle.MutableLiveData
import app.rx.DisposableViewModel
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import download.EventBus

class ElroLioViewModel: DisposableViewModel() {
    init {
        EventBus.logDebugLazy { "init" }
    }

    val settingsUpdates = MutableLiveData<Pair<LwpUserProperties, Int>>()

    override fun onCleared() {
        super.onCleared()
        EventBus.logDebugLazy { "onCleared" }
    }
}
