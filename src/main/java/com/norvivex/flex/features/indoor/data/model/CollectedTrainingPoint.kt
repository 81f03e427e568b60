/*
 * Models one collected training point: beacon readings taken at a time, an optional map point and
 * a level number. toPositionBeaconMeasure turns it into a request DTO. Each reading becomes one
 * BeaconReport, kept in list order. The DTO's time is the latest parsable createdAt among the
 * readings. equals and hashCode use the same fields.
 */
package com.norvivex.flex.features.indoor.data.model

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconReport
import com.norvivex.connectiongateway.retrofit.indoor.dto.PixelCoordinates
import com.norvivex.connectiongateway.retrofit.indoor.dto.PositionBeaconMeasure
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CollectedTrainingPoint(
	internal var beaconMeasureValueList: List<BeaconMeasureValue>,
	internal var time: Long,
	internal var point: SimplePoint? = null,
	internal var levelNumber: Int
) {
	companion object {
		val dateFormatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || this::class != other::class) return false

		other as CollectedTrainingPoint

		// Two points count as equal when time and point match and both hold the same number of
		// readings. The readings themselves and levelNumber are not compared.
		if (time != other.time) return false
		if (point != other.point) return false
		if (beaconMeasureValueList.size != other.beaconMeasureValueList.size) return false

		return true
	}

	fun toPositionBeaconMeasure(): PositionBeaconMeasure {
		val beaconMeasureValueList = this.beaconMeasureValueList
		val beaconReportList = ArrayList<BeaconReport>(beaconMeasureValueList.size)

		// Tracks the newest createdAt seen. If values parse to 10:00 and 10:05, the 10:05 date is
		// kept.
		var latestDate: Date? = null
		beaconMeasureValueList.forEach {
			try {
				// A null createdAt yields no date, and a string the formatter cannot parse throws
				// into the catch below. Either way the reading still produces a BeaconReport.
				val date = it.createdAt?.let { createdAt -> dateFormatter.parse(createdAt) }
				if (date != null) {
					if (latestDate === null || date.after(latestDate)) {
						latestDate = date
					}
				}
			} catch (ignore: Exception) {
				// Unparsable dates are skipped
			}

			// A null signalLevel stays null in the report, so only present levels are converted to
			// Float.
			val beaconReport = BeaconReport(
				beaconCode = it.beaconCode,
				signal = it.signalLevel?.toFloat(),
				beaconType = it.beaconType
			)
			beaconReportList.add(beaconReport)
		}

		// Create request DTO object
		val positionBeaconMeasure = PositionBeaconMeasure(
			level_id = levelNumber,
			pixelCoordinates = PixelCoordinates(
				x = point?.x?.toDouble() ?: 0.0,
				y = point?.y?.toDouble() ?: 0.0
			),
			beaconReports = beaconReportList,
			time = dateFormatter.format(latestDate ?: Date())
		)
		// With no point the coordinates are (0.0, 0.0). With no parsable date the current time is
		// formatted instead.
		return positionBeaconMeasure
	}

	override fun hashCode(): Int {
		// Mixes the same three inputs that equals compares: time, point and list size. Equal
		// points therefore hash alike.
		var result = time.hashCode() + (point?.hashCode() ?: 0)
		result = 31 * (result + beaconMeasureValueList.size)
		return result
	}
}
