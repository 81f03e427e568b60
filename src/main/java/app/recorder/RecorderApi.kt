package app.recorder

import com.norvivex.flex.features.history_list.dto.HistoryEntry
import io.reactivex.Observable
import okhttp3.ResponseBody

/**
 * Client of the call recorder server: the history list pages and the recorded audio of one call.
 * Built by ApiServiceFactory for the history player.
 */
interface RecorderApi {
    /**
     * Recorded calls matching the query (flex_user_id, server_id, limit and an optional time
     * filter).
     */
    fun requestItems(query: Map<String, String>): Observable<List<HistoryEntry>>

    /**
     * The audio of the recording serverId at the given bitrate; format "2" asks for the
     * alternate encoding, "" for the default one.
     */
    fun download(format: String, serverId: Int, bitrate: Int, flexUserId: String): Observable<ResponseBody>
}
