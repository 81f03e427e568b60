/*
 * Contract for storing indoor training data per floor, covering both simple points and collected
 * training points, with add, replace, remove and clear operations. haveNewData has a default built
 * on isEmpty, so any implementation that answers isEmpty gets it without further code.
 */
package indoor.training

import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import com.norvivex.flex.features.indoor.data.model.SimplePoint

interface TrainingPointStore {

    fun getPoints(floor: Int): List<SimplePoint>

    fun getPointsOfFloor(floor: Int): List<SimplePoint>

    fun getTrainingPoints(floor: Int?): List<CollectedTrainingPoint>

    fun setPoint(floor: Int, point: SimplePoint)

    fun setPoints(floor: Int, points: Collection<SimplePoint>)

    fun containsPoint(floor: Int, point: SimplePoint): Boolean

    fun getPointNames(floor: Int): List<String>

    fun removePoint(floor: Int, point: SimplePoint): Boolean

    fun saveTrainingPoints(points: Collection<CollectedTrainingPoint>)

    fun replacePoints(floor: Int, points: Collection<SimplePoint>)

    fun replaceTrainingPoints(points: Collection<CollectedTrainingPoint>)

    fun clearAll()

    fun isEmpty(): Boolean

    /**
     * Whether the store holds collected data not yet cleared.
     */
    fun haveNewData(): Boolean = !isEmpty()
}
