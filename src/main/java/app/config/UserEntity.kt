package app.config

data class UserEntity(
    val id: Int,
    val current: Boolean,
    val config: Config,
    var covertEmergencyActive: Boolean,
    val emergencyActive: Boolean,
    var pttTimeoutSec: Long
) {
    /**
     * For pttTimeoutSec, -1 means no timeout; the mapper turns zero, negative or unparsable values
     * into -1.
     */
    data class Config(
        val covertEmergency: Boolean = false,
        val emergencyCountdownSec: Int = 0, // warning time [sec]
        val fullscreenEmergencyNotification : Boolean = false,
        val pttTimeoutSec: Long = -1,
        val preventEmergencyCancellation: Boolean = false,
        val releaseEmergency: Boolean = false,
        val receiveEmergencyCalls: Boolean = false,
        val sosKeyDelayTimeSec: Int = 0,
        /** Whether a running emergency sounds its alarm; off when emergency notifications are muted. */
        val alarmSoundEnabled: Boolean = true,
        val videoEmergency: Boolean = false,
    )
}
