/*
 * Holds a float x/y point in which equality compares both coordinates exactly, and the hash
 * combines them as 31 * hash(x) + hash(y).
 */
package com.norvivex.flex.features.indoor.data.model

data class SimplePoint(val x: Float, val y: Float) {
	override fun toString(): String {
		return "SimplePoint(x=$x, y=$y)"
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SimplePoint) return false

		if (x != other.x) return false
		if (y != other.y) return false

		return true
	}

	override fun hashCode(): Int {
		var result = x.hashCode()
		result = 31 * result + y.hashCode()
		return result
	}

}
