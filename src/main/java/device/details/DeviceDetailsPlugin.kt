/*
 * Answers a "DeviceDetailsRequest" that arrives as either a data or a config notification with a
 * "DeviceDetailsResponse" config notification back to the sender. The response carries battery,
 * charger, signal, network, GPS and bluetooth state as strings. initialize must run first: it
 * creates the store and registers the listener, and both respondWithDeviceDetails and dispose2
 * dereference them with !!. The ItemSource item methods contribute nothing, and isAvailable always
 * returns true.
 */
package device.details

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.config.UserProfile2
import app.notify2.NotificationHandler
import app.notify2.NotificationSender
import signal.CellSignalMonitor
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import v2.MapStateStore

class DeviceDetailsPlugin : ItemSource {
    /**
     * Created by initialize and cleared by dispose2; it provides the context and the signal
     * monitor for each response.
     */
    private var deviceContext: MapStateStore? = null
    /**
     * Kept so that dispose2 unregisters the same instance that initialize registered.
     */
    private var listener: NotificationHandler? = null

    override fun initialize(context: Context) {
        deviceContext = MapStateStore(context)
        listener = object : NotificationHandler {
            override fun onDataNotification(action: String, data: ByteArray?, sender: UserProfile2?) {
                // A request without a sender is ignored, since there is nobody to answer; the data
                // payload is not read.
                if (sender != null) {
                    if ("DeviceDetailsRequest" == action) {
                        respondWithDeviceDetails(this@DeviceDetailsPlugin, sender)
                    }
                }
            }

            // Handled exactly like the data route; the attributes are ignored.
            override fun onConfigNotification(action: String, attributes: HashMap<String?, String?>, sender: UserProfile2?) {
                if (sender != null) {
                    if ("DeviceDetailsRequest" == action) {
                        respondWithDeviceDetails(this@DeviceDetailsPlugin, sender)
                    }
                }
            }
        }
        AppComponentHolder.registerObserver(listener!!)
    }

    override fun isAvailable(context: Context): Boolean  = true

    override fun dispose2() {
        AppComponentHolder.unregisterObserver(listener!!)
        listener = null
        deviceContext = null
    }

    companion object {
        /**
         * Builds the map step by step from the sticky battery broadcast, the signal monitor,
         * ConnectivityManager, LocationManager and the default Bluetooth adapter, then sends it
         * only to the requester.
         */
        private fun respondWithDeviceDetails(plugin: DeviceDetailsPlugin, sender: UserProfile2) {
            val notificationSender = AppComponentHolder.getComponent(NotificationSender::class.java)
            val store = plugin.deviceContext!!
            val map = HashMap<String, String>()
            val b: Context = store.context as Context
            // Reads the sticky battery broadcast; no receiver is registered
            var intent: Intent? = b.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"), "android.permission.READ_PHONE_STATE", null)
            // Each battery extra falls back to -1 when there is no sticky intent.
            var level = -1
            if (intent != null) level = intent.getIntExtra("level", -1)

            var s = -1
            if (intent != null) s = intent.getIntExtra("scale", -1)
            // Percentage as a double string; for example, level 3 with scale 4 gives 100.0 * 3 / 4
            // = "75.0".
            map["battery"] = (100.0 * level / s).toString()
            var status = -1
            if (intent != null) status = intent.getIntExtra("status", -1)
            // Status 2 and 5 are BatteryManager's charging and full values, so a full battery on
            // the charger also reports "true".
            map["charger"] = (status == 2 || status == 5).toString()

            val monitor = store.signalMonitor as CellSignalMonitor?
            var associatedCareLevel: Int? = null
            if (monitor != null) {
                // When a monitor exists, its level subject must already hold a value, or the !!
                // throws.
                associatedCareLevel = monitor.signalLevelSubject.value!!.ordinal
            }
            // Without a monitor, "0" is sent.
            map["signal"] = (if (associatedCareLevel == null) 0 else associatedCareLevel).toString()
            (store.signalMonitor as CellSignalMonitor?)?.let {
                // signal_dbm is added only when the subject holds a non-null value; otherwise the
                // key is absent.
                val dbm = if (it.signalDbmSubject.hasValue()) it.signalDbmSubject.value as Int? else null
                if (dbm != null) {
                    map["signal_dbm"] = dbm.toString()
                }
            }


            val systemService = b.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = systemService.activeNetworkInfo
            var services = ""
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                // Type 1 is ConnectivityManager.TYPE_WIFI and reports its type name; type 0 is
                // TYPE_MOBILE and reports the subtype name. Other types, or no connection, leave
                // the value empty.
                if (activeNetworkInfo.type == 1) {
                    services = activeNetworkInfo.typeName
                } else if (activeNetworkInfo.type == 0) {
                    // A network with no subtype name reports it empty as well.
                    services = activeNetworkInfo.subtypeName ?: ""
                }
            }
            map["services"] = services

            val locationManager = b.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // "true" or "false" according to whether the GPS provider is enabled.
            map["GPS"] = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER).toString()
            val bluetooth = BluetoothAdapter.getDefaultAdapter()
            // A device with no adapter reports "false".
            map["bluetooth"] = ( bluetooth?.isEnabled == true).toString()
            notificationSender.sendConfigNotification(sender, "DeviceDetailsResponse", map)
        }
    }

    /**
     * This and the following item methods all return null, so the plugin adds no state, items or
     * children to the feature UI.
     */
    override fun getState2(): ClientRegistry? {
        return null
    }

    override fun getDefaultItem(): ActionItem? {
        return null
    }

    override fun <T : Any?> getTypedItems(item: T): List<FeatureView<T>>? {
        return null
    }

    override fun getItemsFor(item: Any?): MutableList<ActionItem>? {
        return null
    }

    override fun getChildren(): MutableCollection<Event>? {
        return null
    }
}
