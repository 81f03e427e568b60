package app.history

import app.callbacks7.HistoryListPresenter
import app.connect.ClientRegistry
import app.base.BaseController

/**
 * Controls history playback. It is also the ClientRegistry that ChannelController.getState2
 * returns.
 */
interface HistoryManager : BaseController, ClientRegistry {
    fun selectChannel(index: Int)
    fun stop()
    fun setVolume(volumeIndex: Int)
    fun clearState()
    fun refreshChannels()
    fun getCurrentChannel(): HistoryListPresenter?

    /** Plays the newest history entry again (the history button of a BLE accessory). */
    fun replayHistory()
}
