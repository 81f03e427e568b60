/*
 * Declares channel state streams (online state, members, alerts, users and per-name PTT states)
 * alongside commands to join, leave, call, clear and reset.
 */
package app.fenbetec

import io.reactivex.Observable

@Suppress("PropertyName")
interface ChannelApi {
    @Suppress("PropertyName")
    data class User(val id: Int, val name: String, val online: Boolean)
    fun observeOnline(): Observable<Boolean>
    fun observeMembers(): Observable<List<String>>
    fun observeAlerts(): Observable<CallState>
    fun observeLocation(): Observable<CallState>
    fun observeStatusText(): Observable<String>
    fun observeUsersIn(name: String): Observable<List<User>>
    fun observeChannelUsers(): Observable<Pair<String, PttState>>
    fun leaveChannel()
    fun isConnected(): Boolean
    fun clearAlerts()
    fun refreshUsers()
    fun clearChannel()
    fun setBatteryLevel(level: Int)
    fun observeChannelNames(): Observable<List<String>>
    fun joinChannel()
    fun resetUsers()
    fun getStatus(): String
    fun startCall()
    fun setKeyCode(keyCode: Char?)
    fun getBatteryLevel(): Observable<Int>
    fun stopCall()
}
