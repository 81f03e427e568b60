/*
 * Models a map waypoint whose "line" and "points" fields travel as JSON text nested inside the
 * outer JSON object. Deserializer reads the outer object with its own Gson, then parses lineSource
 * into lineRes and pointSource into pointsRes. Serializer runs the other way: it writes lineRes
 * and pointsRes back into the two string fields of the object it is given, then builds the JSON
 * tree from that object. The secondary constructor builds a waypoint with one point from a title,
 * description, color and location. The nested DTOs describe the line geometry, its style, and each
 * point's marker, icon and circle, with defaults filling anything not supplied.
 */
package com.norvivex.connectiongateway.retrofit.map.dto

import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import util.colorToHex

data class WaypointDto(

    @SerializedName("id")
    val id : Int = 0,

    @SerializedName("CreatedAt")
    val createdAt: String? = null,

    @SerializedName("UpdatedAt")
    val updatedAt: String? = null,

    @SerializedName("line")
    var lineSource: String? = null,

    @Expose
    var lineRes: WaypointLineDto? = WaypointLineDto(),

    @SerializedName("points")
    var pointSource: String? = "",

    @Expose
    var pointsRes: List<PointElementDto>? = null,

    @SerializedName("server_id")
    val serverId: Int? = null

) {

    // "line" and "points" arrive as JSON-encoded strings and are parsed into lineRes / pointsRes
    class Deserializer: JsonDeserializer<WaypointDto> {

        /**
         * A separate Gson with no WaypointDto adapter registered, so the fromJson call on
         * WaypointDto below does plain reflective binding and does not call back into this
         * deserializer.
         */
        private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create()

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WaypointDto {
            // First pass binds the flat fields, so lineSource and pointSource still hold raw JSON
            // text at this point.
            val waypointDto = gson.fromJson(json, WaypointDto::class.java)
            // Parses the nested line text. A null lineSource makes Gson return null, which
            // replaces the WaypointLineDto() default with null.
            gson.fromJson<WaypointLineDto>(waypointDto.lineSource, WaypointLineDto::class.java).also {
                waypointDto.lineRes = it
            }

            // A TypeToken keeps the element type past generic erasure; without it Gson would fill
            // the list with generic maps instead of PointElementDto.
            val listType = object : TypeToken<List<PointElementDto>>() {}.type
            // A null pointSource likewise leaves pointsRes null rather than an empty list.
            gson.fromJson<List<PointElementDto>>(waypointDto.pointSource, listType).also {
                waypointDto.pointsRes = it
            }

            return waypointDto
        }
    }

    // Encodes lineRes / pointsRes back into the "line" and "points" JSON strings before serializing
    class Serializer: JsonSerializer<WaypointDto?> {

        /**
         * Also a separate Gson with no serializer registered, so toJsonTree below does not
         * re-enter serialize.
         */
        private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create()

        override fun serialize(
            waypointDto: WaypointDto?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {

            // This mutates the caller's instance, so after serialization its lineSource and
            // pointSource hold the encoded text. A null waypoint skips this step.
            waypointDto?.run {
                this.lineSource = gson.toJson(this.lineRes)
                this.pointSource = gson.toJson(this.pointsRes)
            }

            // For a null waypoint Gson returns JsonNull. This Gson has no Expose-based filtering,
            // so lineRes and pointsRes are also written under their field names next to "line" and
            // "points".
            return gson.toJsonTree(waypointDto, typeOfSrc)
        }
    }

    /**
     * Leaves id at 0 and serverId null. lineSource and pointSource keep their defaults until
     * Serializer fills them from lineRes and pointsRes. The same color int feeds both the icon
     * and, through colorToHex, the point style.
     */
    constructor(title: String, description: String, color: Int, geoPoint: LatLngDto) : this(
        lineRes = WaypointLineDto(name = title),
        pointsRes = arrayListOf(
            PointElementDto(
                pointName = title,
                pointLatLng = geoPoint,
                pointLabel = title,
                pointDetail = description,
                pointIcon = PointIconDto(color = color),
                pointStyle = PointStyleDto(color = colorToHex(color))
            )
        )
    )

    /**
     * Geometry of the waypoint's line, parsed from the "line" string.
     */
    data class WaypointLineDto(
        @SerializedName("name")
        val name: String = "",
        @SerializedName("latlngs")
        val latlngs: List<LatLngDto> = listOf(),
        @SerializedName("style")
        val style: StyleDto = StyleDto()
    )

    /**
     * Both coordinates default to 0.0, so a missing pointLatLng places the point at 0,0.
     */
    data class LatLngDto(
        @SerializedName("lat")
        val lat: Double = 0.0,
        @SerializedName("lng")
        val lng: Double = 0.0
    )

    /**
     * Every field defaults to false, 0.0 or an empty string, so an absent "style" object yields a
     * stroke with weight 0.0 and opacity 0.0.
     */
    data class StyleDto(
        @SerializedName("stroke")
        val stroke: Boolean = false,

        @SerializedName("color")
        val color: String = "",

        @SerializedName("weight")
        val weight: Double = 0.0,

        @SerializedName("opacity")
        val opacity: Double = 0.0,

        @SerializedName("fill")
        val fill: Boolean = false,

        @SerializedName("fillColor")
        val fillColor: String = "",

        @SerializedName("fillOpacity")
        val fillOpacity: Double = 0.0,

        @SerializedName("dashArray")
        val dashArray: String = "",

        @SerializedName("lineCap")
        val lineCap: String = "",

        @SerializedName("lineJoin")
        val lineJoin: String = "",

        @SerializedName("clickable")
        val clickable: Boolean = false,

        @SerializedName("pointerEvents")
        val pointerEvents: String = "",

        @SerializedName("className")
        val className: String = ""
    )

    /**
     * pointNum stays null unless the server sends it. The secondary constructor does not set it.
     */
    data class PointElementDto(

        @SerializedName("pointNum")
        val pointNum: Int? = null,

        @SerializedName("pointName")
        val pointName: String? = null,

        @SerializedName("pointLatLng")
        val pointLatLng: LatLngDto = LatLngDto(),

        @SerializedName("pointLabel")
        val pointLabel: String? = null,

        @SerializedName("pointDetail")
        val pointDetail: String? = null,

        @SerializedName("pointFill")
        val pointFill: String = "#550000",

        @SerializedName("pointIcon")
        val pointIcon: PointIconDto = PointIconDto(),

        @SerializedName("pointStyle")
        val pointStyle: PointStyleDto = PointStyleDto(),

        @SerializedName("pointCircleRadius")
        val pointCircleRadius: Double = 0.0,

        @SerializedName("pointCircleStyle")
        val pointCircleStyle: PointCircleStyleDto = PointCircleStyleDto()
    )

    /**
     * html's fill is computed from color when the object is built. copy(color = ...) passes the
     * existing html along unchanged, so the SVG color only follows color when html is left to its
     * default. With the no-argument path, the default is built from Color.RED and then replaced by
     * any "html" value in the JSON.
     */
    data class PointIconDto(
        @SerializedName("iconSize")
        val iconSize: IconSizeDto = IconSizeDto(),

        @SerializedName("iconAnchor")
        val iconAnchor: IconAnchorDto = IconAnchorDto(),

        @SerializedName("popupAnchor")
        val popupAnchor: PopupAnchorDto? = null,

        @SerializedName("className")
        val className: String? = null,

        @Expose(deserialize = false)
        val color: Int = Color.RED,

        @SerializedName("html")
        val html: String = """<svg width="24" height="24"><path d="M12 2C8.13 2 5 5.13 5 9c0 5.25 7 13 7 13s7-7.75 7-13c0-3.87-3.13-7-7-7zm0 9.5c-1.38 0-2.5-1.12-2.5-2.5s1.12-2.5 2.5-2.5 2.5 1.12 2.5 2.5-1.12 2.5-2.5 2.5z" fill="${colorToHex(color)}"/></svg>"""
    )

    /**
     * Default icon size is 24 by 24, matching the width and height in the default SVG.
     */
    data class IconSizeDto(
        @SerializedName("x")
        val x: Double = 24.0,

        @SerializedName("y")
        val y: Double = 24.0
    )

    /**
     * An anchor of 12,12 is half of the 24 by 24 default size, which places the anchor at the
     * icon's centre.
     */
    data class IconAnchorDto(
        @SerializedName("x")
        val x: Double = 12.0,

        @SerializedName("y")
        val y: Double = 12.0
    )

    /**
     * PointIconDto defaults this to null, so it only appears when the JSON or caller provides it.
     */
    data class PopupAnchorDto(
        @SerializedName("x")
        val x: Double = 0.0,

        @SerializedName("y")
        val y: Double = 0.0
    )

    /**
     * Unlike StyleDto, the defaults here give a filled point: fill true, white fill at full
     * opacity, and no stroke.
     */
    data class PointStyleDto(
        @SerializedName("stroke")
        val stroke: Boolean = false,

        @SerializedName("color")
        val color: String = "#ff0000",

        @SerializedName("weight")
        val weight: Double = 0.0,

        @SerializedName("opacity")
        val opacity: Double = 0.0,

        @SerializedName("fill")
        val fill: Boolean = true,

        @SerializedName("fillColor")
        val fillColor: String = "#ffffff",

        @SerializedName("fillOpacity")
        val fillOpacity: Double = 1.0,

        @SerializedName("dashArray")
        val dashArray: String? = null,

        @SerializedName("lineCap")
        val lineCap: String? = null,

        @SerializedName("lineJoin")
        val lineJoin: String? = null,

        @SerializedName("clickable")
        val clickable: Boolean = false,

        @SerializedName("pointerEvents")
        val pointerEvents: String? = null,

        @SerializedName("className")
        val className: String = ""
    )

    /**
     * The defaults describe a dashed outline ("3,3") with weight 1.0 at opacity 0.8 and fill
     * turned off. PointElementDto's default pointCircleRadius of 0.0 pairs with this style.
     */
    data class PointCircleStyleDto(

        @SerializedName("stroke")
        val stroke: Boolean = true,

        @SerializedName("color")
        val color: String = "#090",

        @SerializedName("weight")
        val weight: Double = 1.0,

        @SerializedName("opacity")
        val opacity: Double = 0.8,

        @SerializedName("fill")
        val fill: Boolean = false,

        @SerializedName("fillColor")
        val fillColor: String = "#0F0",

        @SerializedName("fillOpacity")
        val fillOpacity: Double = 0.2,

        @SerializedName("dashArray")
        val dashArray: String = "3,3",

        @SerializedName("lineCap")
        val lineCap: String? = null,

        @SerializedName("lineJoin")
        val lineJoin: String? = null,

        @SerializedName("clickable")
        val clickable: Boolean = false,

        @SerializedName("pointerEvents")
        val pointerEvents: String? = null,

        @SerializedName("className")
        val className: String = ""
    )
}
