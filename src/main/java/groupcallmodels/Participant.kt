package groupcallmodels

/**
 * A member of a group call and the channel it takes part from, -1 for none.
 */
data class Participant(val member: Any, val channelId: Int)
