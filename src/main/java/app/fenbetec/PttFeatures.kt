/*
 * Declares the PTT operations that the key receivers drive: PTT key presses, channel steps, SOS
 * raise and release, volume and channel selection. It also declares state streams such as SOS
 * state, connection and PTT states. PttKeyReceiver and SonimKeyReceiver both take it as a
 * constructor argument and act on keys only through its methods.
 */
package app.fenbetec

import app.connection3.ConnectionInfo
import app.samsung.SideButtonService
import io.reactivex.Observable

@Suppress("PropertyName")
interface PttFeatures {
    fun isPttActive(): Boolean
    /**
     * SonimKeyReceiver subscribes anew on each action it does not handle directly and requests an
     * urgent call only on true.
     */
    fun observeSosState(): Observable<Boolean>
    fun observeConnected(): Observable<Boolean>
    fun observeChannels(): Observable<ConnectionInfo>
    fun observePttStates(): Observable<Pair<String, PttState>>
    fun connect()
    fun disconnect()
    val isActive: Boolean
    fun isMuted(): Boolean
    fun setVibrate(vibrate: Boolean)
    fun pttDown()
    fun pttUp()
    fun mute()
    fun unmute()
    fun nextChannel()
    fun previousChannel()
    /**
     * Defaults to true, so PttKeyReceiver's no-argument call on SOS down marks SOS active.
     */
    fun setSosActive(active: Boolean = true)
    fun clearSos()
    fun setSpeaker(on: Boolean)
    fun setVolume(level: Int)
    fun triggerSos()
    fun sosUp()
    fun forceSosUp()
    fun startListening()
    fun stopListening()
    fun isPttEnabled(): Boolean
    fun showPttDialog()
    fun openSettings()
    fun getChannelName(): String?
    fun getUsers(): SideButtonService?
    fun sendBroadcast(message: String)
    fun stopPlayback()
    fun refreshStatus()
    fun setMicEnabled(enabled: Boolean)
    fun showStatus()
    fun hideStatus()
    fun clearMessages()
    fun resetAudio()
    fun setChannelName(name: String)
    fun setChannel(channel: Int)
    fun setEmergency(em: Boolean)
    fun pttKeyDown(keyCode: Int)
    fun lockScreen()
    fun unlockScreen()
    fun resetChannel()
    fun hideIndicator()
    fun sosRelease()
    fun cancelSos()
    fun hasPermission(): Boolean
    /**
     * True while a PTT request of the playback controller is pending.
     */
    fun isPttRequested(): Boolean
    fun openMyNorvivex()
    /**
     * Writes the hardware PTT key settings back to the preference store.
     */
    fun save()
}
