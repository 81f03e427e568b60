/*
 * Holds the status LiveData that the debug fragment shows as toasts, and builds its suggestion
 * list of field names.
 */
package debugconfig

import androidx.lifecycle.MutableLiveData

import app.connection3.ConnectionManager
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import settings.SettingsStore

import com.norvivex.flex.Globals

class DebugServerConfigViewModel(
    private val serverConfigManager: SettingsStore,
    val connectionManager: ConnectionManager,
    private val schedulerProvider: SchedulerProvider) : DisposableViewModel() {

    val requestStatus = MutableLiveData<String>()
    val postStatus = MutableLiveData<String>()

    // values of the public String fields of Globals whose names start with "S_"
    val serverFieldNames = Globals::class.java.fields.filter {
        // Class.fields reflects only public fields, including inherited ones. The list is computed
        // once, at construction.
        it.type == String::class.java && it.name.startsWith("S_")
    }.map { it.get(Globals) as String }

}
