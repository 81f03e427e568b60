/*
 * Reads status messages from a StatusMessageStore and maps them to entities with
 * StatusMessageMapper. EmergencyController serves only as a trigger for re-subscribing to the
 * shortcut list.
 */
package app.shortcut2

import app.config.Message2
import app.emergency4.EmergencyController
import statusmessage2.StatusMessageEntity
import statusmessages.StatusMessageStore
import download.EventBus
import io.reactivex.Observable
import mapper.StatusMessageMapper
import org.json.JSONException

class GatewayShortcutSource constructor(private val gatewayHelper: EmergencyController, private val dataStore: StatusMessageStore, private val statusMessageMapper: StatusMessageMapper) : StatusMessageSource {
    /**
     * The screen that lists the status message schemes; set by the screen while it is shown.
     */
    lateinit var view: View

    interface View {
        fun showSchemes(schemes: List<*>)
    }

    @Throws(JSONException::class)
    override fun getJson(statusMessageId: Int): String = try {
        Message2.factory.statusToJson(dataStore.get(statusMessageId))
    } catch (e: NoSuchElementException) {
        EventBus.logWarning(GetJsonFailureLog(e))
        ""
    }

    /**
     * Each active-call emission, whatever its value, restarts the store subscription; switchMap
     * disposes the previous one.
     */
    override fun observeShortcuts(): Observable<List<StatusMessageEntity>> = gatewayHelper.observeActiveCall().switchMap {
        dataStore.observeShortcuts().map { list -> list.map { statusMessageMapper.map(it) } }
    }

    /**
     * There is no fallback here: whatever dataStore.get throws reaches the caller.
     */
    override fun get(statusMessageId: Int): StatusMessageEntity = statusMessageMapper.map(dataStore.get(statusMessageId))

}
