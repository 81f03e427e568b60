package app.fenbetec

import app.connection3.ConnectionInfo
import app.samsung.SideButtonService
import io.reactivex.Observable

/**
 * What a hardware button or a device API intent can ask of the app: PTT, channel switching, SOS,
 * mute, speaker and screen control, and the states the buttons' LEDs and displays follow.
 */
interface ButtonEvents {
    fun previousChannel()
    fun observeConnected(): Observable<Boolean>
    fun pttKeyDown(type: Int)
    fun setChannelName(text: String)
    fun getChannelName(): String
    fun nextChannel()
    fun sosRelease()
    fun cancelSos()
    fun unmute()
    fun showPttDialog()
    fun openSettings()
    fun stopPlayback()
    fun triggerSos()
    fun hideIndicator()
    fun refreshStatus()
    fun observePttStates(): Observable<Pair<String, PttState>>
    fun observeChannels(): Observable<ConnectionInfo>
    fun getUsers(): SideButtonService
    fun showMessage(packageName: String)
    fun setEmergency(value: Boolean)
    fun lockScreen()
    fun unlockScreen()
    fun setSosActive(value: Boolean)
    fun setMicEnabled(isMic: Boolean)
    fun connect()
    fun setSpeaker(isSpeakerEnabled: Boolean)
    fun disconnect()
    fun setVibrate(value: Boolean)
    fun isMuted(): Boolean
    fun setChannel(channelIndex: Int)
    fun resetChannel()
    fun startListening()
    fun stopListening()
    fun setVolume(type: Int)
    fun sosUp()
    fun observeSosState(): Observable<Boolean>
    fun clearSos()
    fun forceSosUp()
    fun isPttEnabled(): Boolean
    fun resetAudio()
    fun showStatus()
    fun isPttActive(): Boolean
    fun openMyNorvivex()
    fun mute()
    fun pttDown()
    fun pttUp()
    fun hasPermission(): Boolean
    fun isActive(): Boolean
    fun clearMessages()
}
