/*
 * Holds a trained point as a level number and integer coordinates plus an optional id, with
 * equality and hashing over all four fields, including _id.
 */
package com.norvivex.flex.features.indoor.repository.model

data class TrainedPoint(
    var _id: Long? = null,
    var level_number: Int = 0,
    var point_x: Int = 0,
    var point_y: Int = 0
) {
    override fun toString(): String {
        return "TrainedPoint(_id=$_id, level_number=$level_number, point_x=$point_x, point_y=$point_y)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrainedPoint) return false

        if (_id != other._id) return false
        if (level_number != other.level_number) return false
        if (point_x != other.point_x) return false
        if (point_y != other.point_y) return false

        return true
    }

    /**
     * Example: _id null, level 1, x 2 and y 3 give ((0*31+1)*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = _id?.hashCode() ?: 0
        result = 31 * result + level_number
        result = 31 * result + point_x
        result = 31 * result + point_y
        return result
    }
}
