/*
 * Holds the video settings (resolution, bitrate, fps, a hint flag and two front-camera flags) and
 * builds them from JSON. parse reads a DTO with a lazily created Gson, picks one of four preset
 * configs by the DTO's profile key, then overrides each preset field that the DTO sets. Unreadable
 * JSON falls back to an empty DTO, so parse returns a config instead of throwing. Instances
 * compare and hash by all six fields.
 */
package com.norvivex.flex

import com.google.gson.Gson
import com.norvivex.flex.dto.VideoQualityConfigDto
import logging.log

class VideoQualityConfig(val resolution: Int, val bitrate: Int, val fps: Int, val showHint: Boolean,
                         val frontCameraDefault:Boolean, val frontCameraAvoidMirroring:Boolean)
{
    /**
     * Preset shorthand that fixes resolution at 320, showHint at false and both front-camera flags
     * at true, so only bitrate and fps vary.
     */
    constructor(bitrate: Int, fps: Int) : this(320, bitrate, fps, false, true, true)

    companion object Factory
    {
        private val lowProfileConfig = VideoQualityConfig(100, 7)
        private val optimalProfileConfig = VideoQualityConfig(200, 20)
        private val highProfileConfig = VideoQualityConfig(500, 30)

        // Same values as the optimal preset, so a custom profile differs only through the fields
        // its JSON supplies.
        private val customProfileConfig = VideoQualityConfig(200, 20)

        // Gson is built on the first parse call and reused afterwards.
        private val gsonHolder = lazy { Gson() }

        fun parse(json: String): VideoQualityConfig
        {
            val dto: VideoQualityConfigDto = try
            {
                // Gson returns null for empty input, and the elvis turns that into an empty DTO as
                // well.
                gsonHolder.value.fromJson(json, VideoQualityConfigDto::class.java) ?: VideoQualityConfigDto()
            }
            catch (e: Exception)
            {
                log {"error reading VideoQualityConfig: ${e.message}"}
                VideoQualityConfigDto()
            }
            // A missing or unknown profile key maps to OPTIMAL.
            val profile = Profile.byKey[dto.profile] ?: Profile.OPTIMAL
            val config = when (profile)
            {
                Profile.LOW -> lowProfileConfig
                Profile.OPTIMAL -> optimalProfileConfig
                Profile.HIGH -> highProfileConfig
                Profile.CUSTOM -> customProfileConfig
            }
            // Each non-null DTO field wins over the preset; e.g. {"profile":"high","fps":25}
            // yields resolution 320, bitrate 500, fps 25, showHint false and both camera flags
            // true.
            return VideoQualityConfig(
                    dto.resolution ?: config.resolution,
                    dto.bitrate ?: config.bitrate,
                    dto.fps ?: config.fps,
                    dto.showHint ?: config.showHint,
                    dto.frontCameraDefault ?: config.frontCameraDefault,
                    dto.frontCameraAvoidMirroring ?: config.frontCameraAvoidMirroring)
        }
    }

    enum class Profile(val key: String)
    {
        LOW("low"), OPTIMAL("optimal"), HIGH("high"), CUSTOM("custom");

        companion object
        {
            // Maps the JSON key strings to enum values for the lookup in parse.
            val byKey = values().associateBy(Profile::key)
        }
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is VideoQualityConfig) return false

        if (resolution != other.resolution) return false
        if (bitrate != other.bitrate) return false
        if (fps != other.fps) return false
        if (showHint != other.showHint) return false
        if (frontCameraDefault != other.frontCameraDefault) return false
        if (frontCameraAvoidMirroring != other.frontCameraAvoidMirroring) return false

        return true
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier and booleans as 1 or 0,
     * so equal configs hash equally.
     */
    override fun hashCode(): Int
    {
        var result = resolution
        result = 31 * result + bitrate
        result = 31 * result + fps
        result = 31 * result + (if (showHint) 1 else 0)
        result = 31 * result + (if (frontCameraDefault) 1 else 0)
        result = 31 * result + (if (frontCameraAvoidMirroring) 1 else 0)
        return result
    }

    override fun toString(): String
    {
        return "VideoQualityConfig(resolution=$resolution, bitrate=$bitrate, fps=$fps, showHint=$showHint, " +
               "frontCameraDefault=$frontCameraDefault, frontCameraAvoidMirroring=$frontCameraAvoidMirroring)"
    }
}
