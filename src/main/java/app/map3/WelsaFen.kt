package app.map3

import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import java.util.Date

class WelsaFen(
    var id: Int,
    var createdAt: Date?,
    var updatedAt: Date?,
    var userId: Int,
    var serverId: Int,
    var name: String?,
    var description: String?,
    var mode: GuardMode?,
    var accuracy: Int,
    var line: Line?,
    var geoPoints: MutableList<Point2>?,
    var status: WelsaFenStatus
) {
    /**
     * No-arg form with zero ids, null fields and status STOP.
     */
    constructor() : this(
        id = 0,
        createdAt = null,
        updatedAt = null,
        userId = 0,
        serverId = 0,
        name = null,
        description = null,
        mode = null,
        accuracy = 0,
        line = null,
        geoPoints = null,
        status = WelsaFenStatus.STOP
    )

    /**
     * Equality and hashCode use id only, so tours with the same id are equal even if every other
     * field differs.
     */
    override fun equals(other: Any?) = other != null && other is WelsaFen && id == other.id

    override fun toString(): String {
        // Prints the geoPoints count rather than the list, and omits line and updatedAt.
        return "WelsaFen(id=$id, createdAt=$createdAt, userId=$userId, serverId=$serverId, name=$name, " +
                "description=$description, mode=$mode, accuracy=$accuracy, geoPoints.size=${geoPoints?.size}, status=$status)"
    }

    override fun hashCode() = id

    enum class WelsaFenStatus(val value: String) {
        STOP("stop"),
        START("start"),
        PAUSE("pause");

        companion object {
            @JvmField
            val byValue: Map<String, WelsaFenStatus> = values().associateBy { it.value }
        }
    }
}
