/*
 * Holds one map point read from JSON by Gson, keyed by the names in each @SerializedName
 * annotation. Besides the point's fixed description (number, name, coordinates, label, detail,
 * fill, icon, marker style and a surrounding circle), four properties are mutable, while the rest
 * are read-only. Nested JSON objects map to inner classes whose fields default to zero, false or
 * null, so a point without an icon or circle carries null there.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

data class PointDto (

  @SerializedName("visited"            ) var visited           : Boolean            = false,
  @SerializedName("delay"              ) var delay             : Long                 = 0,
  @SerializedName("status"             ) var status            : String? =  null,
  @SerializedName("id_data"            ) var id                : String?            = null,
  @SerializedName("pointNum"           ) val pointNum          : Int                = 0,
  @SerializedName("pointName"          ) val pointName         : String?            = null,
  @SerializedName("pointLatLng"        ) val pointLatLng       : PointLatLng?       = null,
  @SerializedName("pointLabel"         ) val pointLabel        : String?            = null,
  @SerializedName("pointDetail"        ) val pointDetail       : String?            = null,
  @SerializedName("pointFill"          ) val pointFill         : String?            = null,
  @SerializedName("pointIcon"          ) val pointIcon         : PointIcon?         = null,
  @SerializedName("pointStyle"         ) val pointStyle        : PointStyle?        = null,
  @SerializedName("pointCircleRadius"  ) val pointCircleRadius : Double             = 0.0,
  @SerializedName("pointCircleStyle"   ) val pointCircleStyle  : PointCircleStyle?  = null,

  ) {

  inner class PointLatLng {

    @SerializedName("lat"  ) val lat : Double = 0.0
    @SerializedName("lng"  ) val lng : Double = 0.0

  }

  /**
   * IconSize and IconAnchor have the same x/y shape but stay separate types, both referenced from
   * PointIcon.
   */
  inner class IconSize {

    @SerializedName("x"  ) val x : Double = 0.0
    @SerializedName("y"  ) val y : Double = 0.0

  }

  inner class IconAnchor {

    @SerializedName("x"  ) val x : Double = 0.0
    @SerializedName("y"  ) val y : Double = 0.0

  }

  inner class PointIcon {

    @SerializedName( "iconSize"   ) val iconSize   : IconSize?   = null
    @SerializedName( "iconAnchor" ) val iconAnchor : IconAnchor? = null
    @SerializedName( "className"  ) val className  : String?     = null
    /**
     * The html value is kept as raw text and is not parsed here.
     */
    @SerializedName( "html"       ) val html       : String?     = null
  }

  inner class PointStyle {

    @SerializedName( "color"       ) val color       : String?  = null
    @SerializedName( "weight"      ) val weight      : Double  = 0.0
    @SerializedName( "opacity"     ) val opacity     : Double  = 0.0
    @SerializedName( "stroke"      ) val stroke      : Boolean = false
    @SerializedName( "fill"        ) val fill        : Boolean = false
    @SerializedName( "fillOpacity" ) val fillOpacity : Double  = 0.0
    @SerializedName( "fillColor"   ) val fillColor   : String?  = null
    @SerializedName( "className"   ) val className   : String?  = null
    @SerializedName( "clickable"   ) val clickable   : Boolean = false

  }

  inner class PointCircleStyle {

    @SerializedName( "color"       ) val color       : String?  = null
    @SerializedName( "stroke"      ) val stroke      : Boolean = false
    @SerializedName( "weight"      ) val weight      : Double  = 0.0
    @SerializedName( "opacity"     ) val opacity     : Double  = 0.0
    @SerializedName( "fillColor"   ) val fillColor   : String?  = null
    @SerializedName( "fillOpacity" ) val fillOpacity : Double  = 0.0
    @SerializedName( "fill"        ) val fill        : Boolean = false
    /**
     * dashArray is kept as a raw string and appears only on the circle style, not on PointStyle.
     */
    @SerializedName( "dashArray"   ) val dashArray   : String?  = null
    @SerializedName( "className"   ) val className   : String?  = null
    @SerializedName( "clickable"   ) val clickable   : Boolean = false

  }

}
