/*
 * Stores a collected training point in flat form: beacon measurements as a JSON string,
 * coordinates as nullable Ints, and a level number, plus an id and a sent flag. The companion
 * object converts to and from CollectedTrainingPoint with Gson. Equality and hashing use only the
 * content fields, never _id or sent.
 */
package com.norvivex.flex.features.indoor.repository.model

import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import com.norvivex.flex.features.indoor.data.model.SimplePoint

data class CollectedTrainedData(
    var _id: Long? = null,
    var sent: Boolean = false,
    var beacons_measures: String = "",
    var time: Long = 0,
    var point_x: Int? = null,
    var point_y: Int? = null,
    var level_number: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != CollectedTrainedData::class.java) return false

        other as CollectedTrainedData

        if (time != other.time) return false
        if (beacons_measures != other.beacons_measures) return false
        if (point_x != other.point_x) return false
        if (point_y != other.point_y) return false
        if (level_number != other.level_number) return false

        return true
    }

    /**
     * Uses the same five fields as equals. Example with a measurement hash of 10, time 2, level 1,
     * x 3 and y 4: (31*(10+2)+1)*31 + 3 + 4 = 11570.
     */
    override fun hashCode(): Int {
        var result = beacons_measures.hashCode() + time.hashCode()
        result = (31 * result + level_number) * 31
        result += point_x?.hashCode() ?: 0
        result += point_y?.hashCode() ?: 0
        return result
    }

    companion object {
        /**
         * Coordinates are truncated toward zero by toInt, so 3.7f is stored as 3; a null point
         * stores both coordinates as null.
         */
        fun from(collectedPoint: CollectedTrainingPoint) = CollectedTrainedData(
            beacons_measures = Gson().toJson(collectedPoint.beaconMeasureValueList),
            time = collectedPoint.time,
            point_x = collectedPoint.point?.x?.toInt(),
            point_y = collectedPoint.point?.y?.toInt(),
            level_number = collectedPoint.levelNumber
        )

        /**
         * A point is rebuilt only if at least one coordinate is stored, and a missing coordinate
         * becomes 0f, so x 5 with a null y yields (5f, 0f).
         */
        fun toCollectedTrainingPoint(collectedData: CollectedTrainedData) = CollectedTrainingPoint(
            beaconMeasureValueList = Gson().fromJson(collectedData.beacons_measures, Array<BeaconMeasureValue>::class.java).toList(),
            time = collectedData.time,
            point = if (collectedData.point_x == null && collectedData.point_y == null) null
            else SimplePoint(collectedData.point_x?.toFloat() ?: 0f, collectedData.point_y?.toFloat() ?: 0f),
            levelNumber = collectedData.level_number
        )
    }
}
