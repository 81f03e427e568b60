package app.dialog

import android.graphics.PointF

import app.connect.AppComponentHolder
import app.users2.UserManager

/**
 * The marker is itself a PointF, so its mutable x and y are its drawing position.
 */
class DrawMarker(
    // X, Y - current draw marker coordinate
    x: Float,
    y: Float,
    // User Id, -1 if there is none
    val userId: Int = -1,
    // Marker type
    var type: MarkerType,
    // Priority
    val priority: Int = 0,
    // Visible flag
    var visible: Boolean = false
) : PointF(x, y) {

    // User name, empty if there is no such user
    val name: String = userId.takeIf { it != -1 }
        ?.let { AppComponentHolder.getComponent(UserManager::class.java)?.getUserById(it)?.name }
        .orEmpty()

    // Creation timestamp, used for the age in toString
    var createdAt: Long = System.currentTimeMillis()

    /**
     * Age is milliseconds since createdAt at the moment of the call, so repeated calls give
     * different text. The name is resolved once at construction and never refreshed.
     */
    override fun toString(): String {
        val ageMs = System.currentTimeMillis() - createdAt
        return "DrawMarker(" +
                "x=${x}, " +
                "y=${y}, " +
                "userId=$userId, " +
                "type=$type, " +
                "age=${ageMs}, " +
                "levelId=$levelId" +
                ")"
    }

    // Level ID
    var levelId: Int = 0

    enum class MarkerType {
        EMERGENCY,
        POINT,
        PIN,
        NOT_TRAINED,
        TRAINING_NO_NEW_DATA,
        TRAINING_NEW_DATA,
        TRAINING_SELECTED,
        TRAIN_START_POINT,
        TRAIN_END_POINT,
        TRAIN_NOT_FIXED_POINT
    }

    companion object
}
