/*
 * A Gson data holder for video quality settings, mapping JSON keys to nullable fields so that any
 * key absent from the JSON stays null.
 */
package com.norvivex.flex.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so the class also has a no-argument constructor, and each value
 * can be reassigned after parsing.
 */
data class VideoQualityConfigDto(
    @SerializedName("profile") var profile: String? = null,
    @SerializedName("resolution") var resolution: Int? = null,
    @SerializedName("fps") var fps: Int? = null,
    @SerializedName("bitrate") var bitrate: Int? = null,
    @SerializedName("show_hint") var showHint: Boolean? = null,
    @SerializedName("fcam") var frontCameraDefault: Boolean? = null,
    @SerializedName("fcam_avoid_mirror") var frontCameraAvoidMirroring: Boolean? = null
)
