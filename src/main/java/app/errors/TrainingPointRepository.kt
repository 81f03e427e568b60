/*
 * Keeps indoor training data in a Cupboard database compartment, in two tables.
 * CollectedTrainedData holds measurements with a sent flag, and TrainedPoint holds the trained
 * positions of each level. Measurements are inserted by replaceTrainingPoints and read back while
 * unsent. getPointNames exports them as JSON batches, saveTrainingPoints marks exported rows as
 * sent, and clearAll deletes sent rows. Coordinates are stored as integers, so float positions are
 * truncated with toInt on every insert and in every query. Writes are skipped when database is
 * null.
 */
package app.errors

import android.content.ContentValues
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.indoor.dto.PositionBeaconMeasureList
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import com.norvivex.flex.features.indoor.data.model.SimplePoint
import com.norvivex.flex.features.indoor.repository.model.CollectedTrainedData
import com.norvivex.flex.features.indoor.repository.model.TrainedPoint
import indoor.training.TrainingPointStore
import logging.Logger2
import nl.qbusict.cupboard.CupboardFactory.cupboard
import nl.qbusict.cupboard.DatabaseCompartment

class TrainingPointRepository (
    private val database: DatabaseCompartment?,

) : TrainingPointStore {

    override fun saveTrainingPoints(sentPoints: Collection<CollectedTrainingPoint>) {
        // Holds the unsent database rows that match the given points; only these rows carry the
        // _id needed for the updates below.
        val sentData = ArrayList<CollectedTrainedData>(sentPoints.size)
        val sentCollectedTrainingData = sentPoints
            .map { CollectedTrainedData.from(it) }

        database
            ?.query(CollectedTrainedData::class.java)
            ?.withSelection("sent = ?", "0")
            ?.cursor
            .use {
                val items = cupboard().withCursor(it).iterate(CollectedTrainedData::class.java)
                for (data in items) {
                    // Matching uses CollectedTrainedData equality between the converted input and
                    // the rows read from the database.
                    if (sentCollectedTrainingData.contains(data)) {
                        sentData.add(data)
                    }
                }
            }

        Logger2.o("a", "setPointsSent: setting 'sent' to true for ${sentData.size} of ${sentPoints.size}")

        // One single-column ContentValues is reused for every update and sets only the sent flag.
        val dataValues = ContentValues(1)
        dataValues.put("sent", true)

        for (collectedTrainingData in sentData) {
            // Each matched row is updated by its own _id, so rows that are already sent or were
            // never stored stay unchanged.
            database?.update(
                CollectedTrainedData::class.java,
                dataValues,
                "_id = ?",
                collectedTrainingData._id.toString()
            )
        }
    }

    override fun getPoints(level: Int): MutableList<SimplePoint> {
        val trainedPoints = mutableListOf<SimplePoint>()

        database
            ?.query(TrainedPoint::class.java)
            ?.withSelection("level_number = ?", level.toString())
            ?.cursor
            .use {
                val items = cupboard().withCursor(it).iterate(TrainedPoint::class.java)
                for (point in items){
                    // The stored integer coordinates come back as floats, for example 12 becomes
                    // 12.0f.
                    trainedPoints.add(SimplePoint(point.point_x.toFloat(), point.point_y.toFloat()))
                }
            }

        Logger2.o("a", "getTrainedPoints: ${trainedPoints.size} trained points on levelNumber $level")
        return trainedPoints
    }

    override fun setPoint(level: Int, point: SimplePoint) {
        Logger2.o("a", "discardNotSentForPoint: levelNumber: $level, point: (${point.x}, ${point.y})")

        // Deletes only unsent measurements at the truncated position and keeps sent rows. For
        // example, point (12.7, 3.2) on level 2 matches stored rows at (12, 3).
        database?.delete(
            CollectedTrainedData::class.java,
            "level_number = ? AND sent = ? AND point_x = ? AND point_y = ?",
            level.toString(),
            "0",
            point.x.toInt().toString(),
            point.y.toInt().toString()
        )
    }

    override fun setPoints(level: Int, points: Collection<SimplePoint>) {
        Logger2.o("a", "addTrainedPoints: adding ${points.size} trained points on level $level")
        for (point in points){
            // Inserts new rows without removing the level's existing points, which replacePoints
            // does.
            database?.put(
                TrainedPoint(
                    null,
                    level,
                    point.x.toInt(),
                    point.y.toInt()
                )
            )
        }
    }

    override fun containsPoint(level: Int, point: SimplePoint): Boolean {
        // get yields the first matching unsent row or null, so the result shows whether any unsent
        // data exists at that position.
        val trainingData: CollectedTrainedData? = database
            ?.query(CollectedTrainedData::class.java)
            ?.withSelection(
                "level_number = ? AND point_x = ? AND point_y = ? AND sent = ?",
                level.toString(),
                point.x.toInt().toString(),
                point.y.toInt().toString(),
                "0"
            )
            ?.get()

        val pointIsNotEmpty = trainingData != null
        Logger2.o("a", "haveNewDataInPoint: (${point.x.toInt()}, ${point.y.toInt()}) level $level - $pointIsNotEmpty")

        return pointIsNotEmpty
    }

    override fun getPointNames(batchSize: Int): List<String> {
        val items: List<CollectedTrainingPoint> = database
            ?.query(CollectedTrainedData::class.java)
            ?.withSelection("sent = ?", "0")
            ?.cursor
            .use { cursor ->
                val trainingData = cupboard().withCursor(cursor).iterate(CollectedTrainedData::class.java)
                // map runs fully inside use, so every row is converted before the cursor is
                // closed.
                trainingData.map { CollectedTrainedData.toCollectedTrainingPoint(it) }
            }

        Logger2.o("a", "getNotSentDataForExport: ${items.size} not sent points")

        val splittedPoints = mutableListOf<String>()

        // Serializes the points in chunks of batchSize, one JSON string per chunk
        var i = 0

        // With 5 items and batchSize 2, the chunks are [0,2), [2,4) and [4,5), which gives three
        // JSON strings.
        while (i < items.count()){
            // Clamps the chunk end to the item count so subList never goes out of range.
            val maxIndex = (i + batchSize).let { max -> if (max > items.count()) items.count() else max }
            val batch =
                items.subList(i, maxIndex)

            val json = gson
                .toJson(
                    PositionBeaconMeasureList(
                        batch.map { item -> item.toPositionBeaconMeasure() }
                    )
                )

            splittedPoints.add(json)

            // Moves to the next chunk start and clamps it to the count so the loop ends after the
            // last partial chunk.
            i = if (i + batchSize > items.count()) items.count() else i + batchSize
        }

        return splittedPoints
    }

    override fun getTrainingPoints(level: Int?): List<CollectedTrainingPoint> {
        // A null level selects unsent rows from every level.
        val items: List<CollectedTrainingPoint> = if (level != null) {
            database
                ?.query(CollectedTrainedData::class.java)
                ?.withSelection("level_number = ? AND sent = ?", level.toString(), "0")
                ?.cursor
                .use { cursor ->
                    cupboard().withCursor(cursor)
                        .iterate(CollectedTrainedData::class.java)
                        .map { CollectedTrainedData.toCollectedTrainingPoint(it) }
                }
        }
        else {
            database
                ?.query(CollectedTrainedData::class.java)
                ?.withSelection("sent = ?", "0")
                ?.cursor
                .use { cursor ->
                    cupboard().withCursor(cursor)
                        .iterate(CollectedTrainedData::class.java)
                        .map { CollectedTrainedData.toCollectedTrainingPoint(it) }
                }
        }
        // When level is null the let yields null, so the message ends with the text "null".
        Logger2.o("a", "getNotSentData: ${items.size} not sent points ${level?.let { "on level $level" }}")

        return items
    }

    override fun removePoint(level: Int, point: SimplePoint): Boolean {
        // Only checks whether a trained point exists at the truncated position; no row is deleted.
        val trainingData: TrainedPoint? = database
            ?.query(TrainedPoint::class.java)
            ?.withSelection(
                "level_number = ? AND point_x = ? AND point_y = ?",
                level.toString(),
                point.x.toInt().toString(),
                point.y.toInt().toString()
            )
            ?.get()

        val pointIsTrained = trainingData != null
        Logger2.o("a", "isPointTrained: (${point.x.toInt()}, ${point.y.toInt()}) level $level - $pointIsTrained")

        return pointIsTrained
    }

    override fun getPointsOfFloor(level: Int): MutableList<SimplePoint> {
        // A set is used so that several measurement rows at one position are reported once, under
        // SimplePoint's equality.
        val setOfNotSentPoints = HashSet<SimplePoint>()

        database
            ?.query(CollectedTrainedData::class.java)
            ?.withSelection("level_number = ? AND sent = ?", level.toString(), "0")
            ?.cursor
            .use {
                val items = cupboard().withCursor(it).iterate(CollectedTrainedData::class.java)
                for (item in items){
                    // A null coordinate becomes 0, so such rows show up at the origin.
                    setOfNotSentPoints.add(SimplePoint(item.point_x?.toFloat() ?: 0f, item.point_y?.toFloat() ?: 0f))
                }
            }

        Logger2.o("a", "getNotSentPoints: ${setOfNotSentPoints.size} not sent points on level $level")

        return setOfNotSentPoints.toMutableList()
    }

    override fun replaceTrainingPoints(items: Collection<CollectedTrainingPoint>) {
        Logger2.o("a", "putCollectedData: put ${items.size} items into db")
        // Inserts every converted item in one put call, and no existing rows are removed first.
        items
            .map { CollectedTrainedData.from(it) }
            .let { insertData ->
                database?.put(insertData)
            }
    }

    override fun replacePoints(level: Int, points: Collection<SimplePoint>) {
        // Clears all trained points of the level before inserting, so the level ends up with
        // exactly the given points, duplicates included.
        database?.let {
            it.delete(
                TrainedPoint::class.java,
                "level_number = ?",
                level.toString()
            )
        }

        Logger2.o("a", "setTrainedPoints: set ${points.size} points as trained on level $level")
        for (point in points){
            database?.put(
                TrainedPoint(
                    null,
                    level,
                    point.x.toInt(),
                    point.y.toInt()
                )
            )
        }
    }

    override fun isEmpty(): Boolean {
        val data = database
            ?.query(CollectedTrainedData::class.java)
            ?.withSelection("sent = ?", "0")
            ?.get()

        // True when at least one unsent measurement row exists.
        val haveNewData = data != null

        Logger2.o("a", "haveNewData: $haveNewData")

        return haveNewData
    }

    override fun clearAll() {
        Logger2.o("a", "clearSentData")
        // Deletes only rows already marked sent, so unsent measurements stay.
        database
            ?.delete(CollectedTrainedData::class.java,
                "sent = ?", "1")
    }

    companion object {
        /**
         * One Gson instance is shared by all instances for batch serialization.
         */
        private val gson = Gson()
    }
}
