/*
 * Describes a guard tour read from JSON, where the route line and the points arrive as JSON
 * strings embedded in the object. The nested Deserializer first maps the whole object with its own
 * date-aware Gson, then parses lineSource into geoLine and pointSource into geoPoints, so the geo
 * fields are filled only when this deserializer is used. Equality and hashing rest on id alone,
 * and the Comparator orders tours by descending id.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.Date

/**
 * Data Transfer Object for Guard Tours
 */
data class WelsaFenDto(

        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("CreatedAt")
        var createdAt: Date? = null,
        @SerializedName("UpdatedAt")
        var updatedAt: Date? = null,
        @SerializedName("user_id")
        var userId: Int = 0,
        @SerializedName("server_id")
        var serverId: Int = 0,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("mode")
        var mode: GuardMode? = null,
        @SerializedName("accuracy")
        var accuracy: Int = 0,
        @SerializedName("line")
        var lineSource: String? = null, // JSON string, can not be deserialized to LineDto automatically
        @SerializedName("points")
        var pointSource: String? = null, // JSON string, can not be deserialized to List<PointDto> automatically
        @SerializedName("started")
        var started: Boolean = false,
        @SerializedName("status")
        var status: String? = null,

        @Expose
        var geoLine: LineDto?,
        @Expose
        var geoPoints: List<PointDto>?
) {
    /**
     * Only id is compared, so two tours with the same id but different names or statuses count as
     * equal, which matches hashCode returning id.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && other is WelsaFenDto && id == other.id
    }

    override fun hashCode(): Int {
        return id
    }

    class Deserializer : JsonDeserializer<WelsaFenDto> {

        // gson with the date format used by the server
        private val gson: Gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create()

        /**
         * Uses its own Gson instead of context, because handing WelsaFenDto back to a context
         * that has this deserializer registered would call it again.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WelsaFenDto {

            // This pass fills the plain fields and the raw lineSource and pointSource strings, and
            // the next steps then overwrite geoLine and geoPoints.
            val welsaFenDto: WelsaFenDto = gson.fromJson(json, WelsaFenDto::class.java)

            // A null lineSource makes Gson return null, so geoLine is null when the tour has no
            // line.
            welsaFenDto.geoLine = gson.fromJson(welsaFenDto.lineSource, LineDto::class.java)

            // The anonymous TypeToken keeps the generic List<PointDto> type, which a plain class
            // literal would lose to erasure.
            val listType = object : TypeToken<List<PointDto>>() {}.type
            welsaFenDto.geoPoints = gson.fromJson(welsaFenDto.pointSource, listType)

            return welsaFenDto
        }

    }

    /**
     * The raw line and point strings are left out, and only their parsed forms are shown.
     */
    override fun toString(): String {
        return "WelsaFen(" +
                "id=$id, " +
                "createdAt=$createdAt, " +
                "updatedAt=$updatedAt, " +
                "userId=$userId, " +
                "serverId=$serverId, " +
                "name=$name, " +
                "description=$description, " +
                "mode=$mode, " +
                "accuracy=$accuracy, " +
                "started=$started, " +
                "geoLine=$geoLine, " +
                "geoPoints=$geoPoints)"
    }

    class Comparator : java.util.Comparator<WelsaFenDto> {
        override fun compare(welsaFen1: WelsaFenDto?, welsaFen2: WelsaFenDto?): Int {
            // The second id minus the first gives descending order: for ids 3 and 7 the result is
            // 7 - 3 = 4, so id 7 sorts first, and a null tour counts as id 0.
            return (welsaFen2?.id ?: 0) - (welsaFen1?.id ?: 0)
        }
    }
}
