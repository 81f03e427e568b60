/*
 * Turns raw SSE payloads into typed values for an RxJava map step. The parse is chosen by the kind
 * fixed at construction: an (event, zone) pair, a waypoint list, or a user-group removal response.
 * All parsing goes through the repository's Gson. The last two kinds turn a parse failure into an
 * empty or placeholder value rather than an error.
 */
package app.sse

import app.mapping.ZoneMapper
import app.mapping.Waypoint
import com.google.gson.reflect.TypeToken
import com.norvivex.connectiongateway.retrofit.map.dto.ZoneDto
import com.norvivex.connectiongateway.retrofit.sse.EventRepository
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.sse.dto.SseData
import io.reactivex.functions.Function
internal class EventMapper(
    private val repository: EventRepository,
    private val kind: Int
) : Function<SseData, Any?> {

    override fun apply(sseData: SseData): Any? = when (kind) {

        KIND_EVENTS2 -> {
            val type = object : TypeToken<List<ZoneDto>>() {}.type
            val event = sseData.convert()
            // Only the first zone of the decoded list is kept. An empty list makes first() throw,
            // and this branch has no catch, so that exception leaves apply.
            val zone = ZoneMapper.toZone(repository.gson.fromJson<List<ZoneDto>>(sseData.data, type).first())
            Pair(event, zone)
        }

        KIND_UPDATE_GATEWAY -> {
            try {
                val type = object : TypeToken<List<Waypoint>>() {}.type
                repository.gson.fromJson<List<Waypoint>>(sseData.data, type)
            } catch (e: Exception) {
                // A malformed payload becomes an empty list, so subscribers get no waypoints
                // rather than an error.
                ArrayList<Waypoint>()
            }
        }

        KIND_REMOVE_USER_GROUPS -> {
            try {
                repository.gson.fromJson(sseData.data, RemoveUserGroupEventResponse::class.java)
            } catch (e: Exception) {
                // On a parse failure this returns a response built with -1 for both arguments
                // instead of throwing.
                RemoveUserGroupEventResponse(-1, -1)
            }
        }

        else -> {
            // Any unknown kind parses exactly like KIND_UPDATE_GATEWAY.
            try {
                val type = object : TypeToken<List<Waypoint>>() {}.type
                repository.gson.fromJson<List<Waypoint>>(sseData.data, type)
            } catch (e: Exception) {
                ArrayList<Waypoint>()
            }
        }
    }

    companion object {
        const val KIND_EVENTS2 = 0
        const val KIND_UPDATE_GATEWAY = 1
        const val KIND_REMOVE_USER_GROUPS = 2
    }
}
