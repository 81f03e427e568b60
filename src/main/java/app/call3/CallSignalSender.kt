/*
 * Declares the outgoing call signals. Each method sends one event to a single user id, or the same
 * event to every id in a list. The events cover call setup, cancel and reject, ringing, PTT,
 * microphone, camera, missed calls and ping/pong.
 */
package app.call3

interface CallSignalSender {

    fun sendPttOff(userIds: List<Int>)

    fun cameraOff(userId: Int)

    fun cancelFdxCall(userId: Int)

    fun sendRinging(userId: Int)

    fun notifyAboutMissedCall(userIds: List<Int>)

    fun micOn(userId: Int)

    fun sendPttOn(userIds: List<Int>)

    fun cancelVideoCall(userId: Int)

    fun rejectFdxCall(userId: Int, isFdx: Boolean, isPtv: Boolean)

    fun sendReceiveCall(userId: Int)

    fun micOff(userId: Int)

    fun cancelCall(userId: Int)

    fun cancelFdxRinging(userId: Int)

    fun cameraOn(userId: Int)

    fun cancelPtvCall(userId: Int)

    fun sendCall(userIds: List<Int>, isDirect: Boolean)

    fun cancelCallForUsers(userIds: List<Int>)

    fun pingUsers(userIds: List<Int>)

    fun pong(userId: Int)

}
