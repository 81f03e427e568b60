package app.video.call

/**
 * Target of the video call actions.
 */
interface VideoCallParticipants {

    fun finish()

    fun endCall()

    /**
     * ParticipantAddAction passes the user's accountType and name with its enabled flag.
     */
    fun addParticipant(accountType: Int, name: String, enabled: Boolean)

    fun removeParticipant(accountType: Int, name: String, enabled: Boolean)
}
