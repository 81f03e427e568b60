/*
 * Contract for reading a status message by id, as JSON or as an entity, and for observing the
 * shortcut list.
 */
package app.shortcut2

import statusmessage2.StatusMessageEntity
import io.reactivex.Observable
import org.json.JSONException

interface StatusMessageSource {
    @Throws(JSONException::class)
    fun getJson(statusMessageId: Int): String

    fun observeShortcuts(): Observable<List<StatusMessageEntity>>
    fun get(statusMessageId: Int): StatusMessageEntity

}
