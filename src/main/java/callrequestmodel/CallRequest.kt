package callrequestmodel

/**
 * A request for a call, sent by this user or received from another.
 */
interface CallRequest {

    fun isIncoming(): Boolean
}
