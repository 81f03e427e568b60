/*
 * Reads the values of the public String fields of Globals whose names begin with "U_" once, at
 * construction, for use as autocomplete suggestions. Request and post actions only log descriptive
 * messages through EventBus. The name and status LiveData are exposed for the fragment to observe,
 * and nothing in this class posts to them.
 */
package debug.userconfig

import androidx.lifecycle.MutableLiveData
import app.connection3.ConnectionManager
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import app.users2.UserManager
import com.norvivex.flex.Globals
import download.EventBus
import java.lang.reflect.Field

class DebugUserConfigViewModel(
    private val userManager: UserManager,
    val connectionManager: ConnectionManager,
    private val schedulerProvider: SchedulerProvider
) : DisposableViewModel() {

    //region Properties
    val nameLiveData = MutableLiveData<String>()
    //endregion

    //region Properties
    val statusLiveData = MutableLiveData<String>()
    //endregion

    val uConfigValues: ArrayList<String>

    init {
        // Collect the values of all String fields of Globals whose names start with "U_"
        val allFields = Globals::class.java.fields
        val uConfigFields = ArrayList<Field>()
        for (field in allFields) {
            if (field.type == String::class.java && field.name.startsWith("U_")) {
                uConfigFields += field
            }
        }
        // Reads each field on the Globals receiver; a null value fails the cast and throws during
        // construction.
        uConfigValues = ArrayList(uConfigFields.map { field -> field[Globals] as String })
    }

    fun requestUserConfig(fieldName: String) {
        EventBus.log(RequestUserConfigMessage(fieldName))
    }

    fun postConfigToServer(fieldName: String, fieldValue: String) {
        EventBus.log(PostConfigToServerMessage(fieldName, fieldValue))
    }
}
