package app.userprefs

import app.config.ConfigHelper
import app.config.UserProfile2
import com.norvivex.flex.VideoQualityConfig

/**
 * The capture settings StreamController reads from a user's profile: one video quality per video
 * mode, and the audio settings of the stream.
 */
object UserVideoSettings {

    /** Video call quality ("vcqt"). */
    @JvmStatic
    fun primaryVideoQuality(user: UserProfile2): VideoQualityConfig =
        with(ConfigHelper) { user.getVideoQuality() }

    /** Video encoding quality ("venqt"). */
    @JvmStatic
    fun secondaryVideoQuality(user: UserProfile2): VideoQualityConfig =
        with(ConfigHelper) { user.getVideoEncodingQuality() }

    /** Push-to-video quality ("ptvqt"). */
    @JvmStatic
    fun defaultVideoQuality(user: UserProfile2): VideoQualityConfig =
        with(ConfigHelper) { user.getPtvQuality() }

    /** Push-to-video network quality ("ptvnqt"). */
    @JvmStatic
    fun extendedVideoQuality(user: UserProfile2): VideoQualityConfig =
        with(ConfigHelper) { user.getPtvNetworkQuality() }

    /** The user's codec bitrate in bits per second ("bitrate", 10,000 when absent). */
    @JvmStatic
    fun audioBitrate(user: UserProfile2): Int = user.getInt("bitrate", 10_000)

    /** The audio effects are on unless the profile sets them to anything but "1". */
    @JvmStatic
    fun noiseSuppression(user: UserProfile2): Boolean =
        user.getSettingOrDefault("use_audio_effect_ns", "1") == "1"

    @JvmStatic
    fun echoCancellation(user: UserProfile2): Boolean =
        user.getSettingOrDefault("use_audio_effect_aec", "1") == "1"

    @JvmStatic
    fun gainControl(user: UserProfile2): Boolean =
        user.getSettingOrDefault("use_audio_effect_agc", "1") == "1"

    /** Microphone gain factor; absent or unparsable values give 1.0 (no gain). */
    @JvmStatic
    fun audioGain(user: UserProfile2): Float =
        user.getSetting("audio_mic_gain")?.toFloatOrNull() ?: 1.0f
}
