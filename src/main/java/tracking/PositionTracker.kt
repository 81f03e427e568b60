package tracking

import com.norvivex.connectiongateway.retrofit.map.dto.Position

/**
 * Follows positions until one reaches the target; onTarget is told that position.
 */
interface PositionTracker {
    fun isTarget(position: Position): Boolean
    fun onTarget(position: Position)
}
