/*
 * Describes a polyline read by Gson from JSON: an optional name, an ordered list of
 * latitude/longitude pairs and a drawing style. Every outer property defaults to null, so a
 * missing key leaves null rather than failing, while the inner classes give their own fields zero,
 * false or null defaults.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class LineDto (

  @SerializedName( "name"     ) val name    : String?        = null,
  @SerializedName( "latlngs"  ) val latlngs : ArrayList<Latlng>? = null,
  @SerializedName( "style"    ) val style   : Style?           = null

) {

    /**
     * One vertex of the line; lat and lng stay 0.0 when the key is absent.
     */
    inner class Latlng {

        @SerializedName( "lat" ) val lat : Double = 0.0
        @SerializedName( "lng" ) val lng : Double = 0.0

    }

    inner class Style {

        @SerializedName( "color"       ) val color       : String?  = null
        @SerializedName( "weight"      ) val weight      : Double  = 0.0
        @SerializedName( "opacity"     ) val opacity     : Double  = 0.0
        @SerializedName( "stroke"      ) val stroke      : Boolean = false
        @SerializedName( "fill"        ) val fill        : Boolean  = false
        @SerializedName( "fillOpacity" ) val fillOpacity : Double   = 0.0
        @SerializedName( "fillColor"   ) val fillColor   : String?  = null
        @SerializedName( "className"   ) val className   : String?  = null
        @SerializedName( "clickable"   ) val clickable   : Boolean = false

    }

}
