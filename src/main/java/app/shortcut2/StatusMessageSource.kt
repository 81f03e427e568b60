package app.shortcut2

import statusmessage2.StatusMessageEntity
import it.l_2
import org.json.me.JSONException

interface StatusMessageSource {
    /**
     * Declared so Java callers must handle JSONException.
     */
    @Throws(JSONException::class)
    fun getJson(statusMessageId: Int): String

    fun observeShortcuts(): l_2<List<StatusMessageEntity>>
    fun get(statusMessageId: Int): StatusMessageEntity

}
