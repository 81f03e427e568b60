/*
 * Handles the link to push-button accessories whose names start with the prefixes that isAllowed
 * accepts, and turns their button notifications into push-to-talk, emergency and channel actions.
 * On connect it starts listening to preference changes, loads the second-PTT settings, registers
 * the user observer and starts service discovery. Discovery then switches on notifications for the
 * button characteristic. Each notification is read as a bitmask, and isBtnPressed makes sure that
 * only the first non-zero value after a release is acted on. The fields ptt1Channel and
 * ptt2Channel hold the channel switch made by the second PTT, so that the main PTT can undo it.
 */
package com.norvivex.flex.service.bluetooth.ble.aina

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.channel.ChannelManager
import app.channellist.ChannelListPresenter
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import app.connect.AppComponentHolder
import emergency2.AudioSession
import app.dispatch7.EmergencyInteractor
import app.feature3.FeatureWrapper
import app.history.ChannelController
import app.bridevel.BrideVelPlugin
import logging.Logger2
import app.config.Channel2
import app.config.UserProfile2
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.controller.PlaybackController
import app.connection.ComponentConnection as RxFacade
import beacon.presenter.AccountSettings
import app.users2.UserListListener
import app.users2.UserManager
import java.util.UUID

class AinaGattCallback(private val deviceName: String, private val deviceConnectionCallback: IBTDeviceConnectionListener
) : BluetoothGattCallback(), SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

    private val settings: AccountSettings by inject()
    private val pttManager by lazy { AppComponentHolder.getComponent(PlaybackController::class.java)!! as PlaybackController }
    /**
     * This is set by the first non-zero button value and cleared by a zero value or by a
     * disconnect. While it is true, any further non-zero values are ignored until everything is
     * released.
     */
    private var isBtnPressed: Boolean = false

    private var ptt2Action: String? = null
    private var ptt2ChannelName: String = ""
    /**
     * This holds the result of looking up ptt2ChannelName among the visible channels. It is set to
     * null whenever the settings are applied again, so the next press repeats the lookup.
     */
    private var ptt2Channel: Channel2? = null
    // channel to return to after the second PTT switched away from it
    private var ptt1Channel: Channel2? = null
    private val emergencyCallFeature = AudioSession()

    private val channelListFeature = FeatureWrapper(ChannelListPresenter::class.java)

    private val channelManager : ChannelManager by lazy {
        AppComponentHolder.getComponent(ChannelManager::class.java)!! as ChannelManager
    }

    private val userManager : UserManager by lazy {
        AppComponentHolder.getComponent(UserManager::class.java)!! as UserManager
    }

    private val userObserver = UserObserver()

    /**
     * Records the current user's channel id as ptt1Channel when the channel changes, unless that
     * change was flagged in advance by setForceChannel.
     */
    inner class UserObserver : UserListListener {
        @Volatile
        var ptt1Channel: Int = 0
            private set
        @Volatile
        private var forceChannel: Boolean = false
        private var oldChannel: Int = 0

        override fun onUserAdd(user: UserProfile2) {
        }

        override fun onUserRemove(user: UserProfile2) {
        }

        override fun onUserUpdate(user: UserProfile2) {
        }

        // A user with no current channel counts as channel 0. Example: old is 3 and
        // setForceChannel was called, then the channel becomes 5: ptt1Channel stays as it was and
        // the flag is cleared. A later change to 7 records 7.
        override fun onCurrentUserUpdate() {
            val c = userManager.getCurrentUser().currentChannel?.channelId ?: 0
            if (oldChannel != c) {
                if (!forceChannel)
                    ptt1Channel = c
                forceChannel = false
            }
            // This is updated on every call, so a repeated update with the same channel does not
            // use up a pending forced flag.
            oldChannel = c
        }

        override fun onListUpdated() {
        }

        fun setForceChannel() {
            forceChannel = true
        }
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, s: String?) {
        // Only these two keys reload the settings; changes to any other key are ignored.
        if (listOf("ptt2_option", "ptt2_group").contains(s)) applyPtt2Settings()
    }

    private fun applyPtt2Settings() {
        ptt2Action = settings.getPtt2Setting()
        ptt2ChannelName = settings.ptt2Group
        // Clearing the cached channel lets a changed group name take effect on the next press.
        ptt2Channel = null
    }

    companion object {
        const val TAG = "BluetoothManagerAinaG"
        /**
         * These are single bits: PTT 1, emergency 2, PTT1 4, down 8, up 16. One value can carry
         * several of them. For example, 5 triggers both the PTT and the PTT1 branches in the same
         * notification.
         */
        var PTT_OFF = 0
        var PTT_MASK = 1
        var EMERG_MASK = 2
        var PTT1_MASK = 4
        var DOWN_MASK = 8
        var UP_MASK = 16

        private const val DEVICE_NAME1 = "ASB"
        private const val DEVICE_NAME2 = "APT"

        /**
         * This is a prefix match only. For example, "APT-7" is accepted.
         */
        fun isAllowed(deviceName: String): Boolean = deviceName.startsWith(DEVICE_NAME1) || deviceName.startsWith(DEVICE_NAME2)

        /** The emergency interactor of the current lone worker state; null before the first. */
        @Volatile
        @JvmStatic
        var emergencyInteractor: EmergencyInteractor? = null
            private set

        /**
         * Keeps the emergency interactor that the lone worker state started, replacing the
         * earlier one.
         */
        @JvmStatic
        fun runCharacteristicAction(interactor: EmergencyInteractor) {
            Logger2.log(TAG, "runCharacteristicAction")
            // Each call replaces the previous interactor, so the latest one wins.
            emergencyInteractor = interactor
        }

        private val UUID_AINA_SERVICE = UUID.fromString("127FACE1-CB21-11E5-93D0-0002A5D5C51B")
        private val UUID_AINA_BUTTON_CHARACTERISTIC = UUID.fromString("127FBEEF-CB21-11E5-93D0-0002A5D5C51B")
        /**
         * Standard Client Characteristic Configuration descriptor, which is written to ask the
         * device to send notifications.
         */
        private val CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, ch)
        val flag = ch.properties
        // 16-bit value when the lowest property bit is set, 8-bit otherwise
        val format = if ((flag and 0x1) != 0) {
            BluetoothGattCharacteristic.FORMAT_UINT16
        } else {
            BluetoothGattCharacteristic.FORMAT_UINT8
        }
        // The button value is read from offset 0 in the format chosen above.
        val v = ch.getIntValue(format, 0)
        Logger2.debug(TAG, "onCharacteristicChanged flag=$flag format=$format value=$v")
        // Zero means every button is released. Transmission stops and the next press is accepted
        // again.
        if (v == PTT_OFF) {
            pttManager.applyState(false, 1)
            isBtnPressed = false
        } else if (!isBtnPressed) {
            isBtnPressed = true
            if ((v and PTT_MASK) == PTT_MASK) {
                // If the user is still on the channel that the second PTT switched to, the main
                // PTT first goes back to the saved ptt1Channel. That field is then cleared, so the
                // return happens only once.
                val x = channelManager.getCurrentChannel().channelId
                ptt2Channel?.let {
                    if (x == it.channelId)
                        ptt1Channel?.let {
                            channelManager.joinChannel(it.channelId)
                        }

                }
                ptt1Channel = null
                pttManager.applyState(true, 1)
            }
            if ((v and EMERG_MASK) == EMERG_MASK) {
                emergencyCallFeature.startEmergencyCall(false, true)
            }
            if ((v and UP_MASK) == UP_MASK) {
                channelListFeature.withFeature { it.subscribeUnsortedChannels(false) }
            }
            if ((v and DOWN_MASK) == DOWN_MASK) {
                channelListFeature.withFeature { it.subscribeSortedChannels(false) }
            }
            if ((v and PTT1_MASK) == PTT1_MASK) {
                ptt2Action?.let {
                    when (it) {
                        "second_ptt" -> {
                            // The channel is looked up by name only when nothing is cached. If no
                            // visible channel matches, it stays null and only transmission is
                            // started.
                            if (null == ptt2Channel) {
                                channelManager.getVisibleChannels()?.let {
                                    it.find { it.name == ptt2ChannelName }?.let { ptt2Channel = it }
                                }
                            }
                            ptt2Channel?.let { id2 ->
                                if (id2 != channelManager.getCurrentChannel())
                                    id2.let { id ->
                                        userObserver.setForceChannel()
                                        ptt1Channel = channelManager.getCurrentChannel()
                                        channelManager.joinChannel(id.channelId)
                                    }
                            }
                            // This check avoids starting again when transmission is already
                            // active. For example, with value 5 the PTT bit has already started
                            // it.
                            if (!pttManager.isActive())
                                pttManager.applyState(true, 1)
                        }
                        "replay_history" -> {
                            val channelController = FeatureWrapper(ChannelController::class.java)
                            channelController.withFeature { it.manager.replayHistory() }
                        }
                        "respond_call" -> {
                            val brideVelPlugin = FeatureWrapper(BrideVelPlugin::class.java)
                            brideVelPlugin.withFeature { it.eventSource.acceptCall() }
                        }
                        "keep_alive" ->
                            RxFacade().observeComponent().take(1).subscribe { it.calriRenPresenter.restart() }
                    }
                }
            }
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothGatt.STATE_CONNECTED -> {
                // Registering the listener before the settings are read means that any change made
                // afterwards still reaches applyPtt2Settings.
                PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).registerOnSharedPreferenceChangeListener(this)
                applyPtt2Settings()
                AppComponentHolder.registerObserver(userObserver)
                // The result of discovery arrives asynchronously in onServicesDiscovered.
                gatt.discoverServices()
                deviceConnectionCallback.onBTConnected(deviceName)
            }
            BluetoothGatt.STATE_DISCONNECTED -> {
                PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).unregisterOnSharedPreferenceChangeListener(this)
                AppComponentHolder.unregisterObserver(userObserver)
                // Stopping transmission here ensures that a button held down at the moment of
                // disconnect does not leave it running, and the press gate is reset for the next
                // connection.
                pttManager.applyState(false, 1)
                isBtnPressed = false
                deviceConnectionCallback.onBTDisconnected(deviceName)
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // A missing service, characteristic or descriptor is skipped without any error.
        // Notifications need both the local setCharacteristicNotification call and the descriptor
        // write to the device.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            gatt.getService(UUID_AINA_SERVICE)?.let { discoveredService ->
                discoveredService.getCharacteristic(UUID_AINA_BUTTON_CHARACTERISTIC)?.let { characteristic ->
                    Logger2.debug(TAG, "chStateCharacteristic setCharacteristicNotification ${gatt.setCharacteristicNotification(characteristic, true)}")
                    characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG)?.let { descriptor ->
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        Logger2.debug(TAG, "chStateCharacteristic write ENABLE_NOTIFICATION_VALUE ${gatt.writeDescriptor(descriptor)} ${descriptor.uuid} $descriptor")
                    }
                }
            }
        }
    }
}
