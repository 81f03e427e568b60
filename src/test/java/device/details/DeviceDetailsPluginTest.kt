package device.details

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.google.protobuf.ByteString
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import host.StandInPeer
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.SignalStrengthBuilder
import signal.SignalLevel

/** A dispatcher's DeviceDetailsRequest is answered to that dispatcher with the device's state (on a mobile network with no subtype name). */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class DeviceDetailsPluginTest {
    @get:Rule val started = StartedApp()

    @Test
    fun requestIsAnsweredToTheDispatcherWithTheDeviceState() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val app = started.app
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50)
            .putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING))
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // a mobile network with no subtype name, as the platform may describe one
        val mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(mobile, "mSubtypeName", null)
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(mobile)
        val port = PreferenceManager.getDefaultSharedPreferences(app).getString("port", null)!!.toInt()

        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil(10_000) { started.container.userManager.getUserById(2) != null }
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setId(7).setType("DeviceDetailsRequest")
                .addUserId(1).setData(ByteString.copyFrom(byteArrayOf(0))).build())

            val reply = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "DeviceDetailsResponse"
            })
            assertEquals(listOf(2), reply.userIdList)
            assertEquals(1, reply.actor)
            val details = reply.configList.associate { it.key to it.value }
            assertEquals("90.0", details["battery"])
            assertEquals("true", details["charger"])
            assertEquals("true", details["GPS"])
            assertEquals("", details["services"])
            assertEquals(setOf("battery", "charger", "signal", "services", "GPS", "bluetooth"), details.keys - "signal_dbm")
        }
    }

    @Test
    fun reportedSignalLevelFollowsTheSignalStrengthUpdates() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val app = started.app
        // a strong LTE reading (RSRP -80 dBm) reaches the listeners registered for signal strengths
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSignalStrength(SignalStrengthBuilder.newBuilder()
            .setCellSignalStrengths(listOf(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).build())).build())
        shadowOf(Looper.getMainLooper()).idle()
        val port = PreferenceManager.getDefaultSharedPreferences(app).getString("port", null)!!.toInt()

        StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil(10_000) { started.container.userManager.getUserById(2) != null }
            bob.send(MessageType.Notification, NorvivexProto.Notification.newBuilder().setId(8).setType("DeviceDetailsRequest")
                .addUserId(1).setData(ByteString.copyFrom(byteArrayOf(0))).build())

            val reply = NorvivexProto.Notification.parseFrom(bob.await(MessageType.Notification) {
                NorvivexProto.Notification.parseFrom(it).type == "DeviceDetailsResponse"
            })
            val details = reply.configList.associate { it.key to it.value }
            assertEquals(SignalLevel.GREAT.ordinal.toString(), details["signal"])
        }
    }
}
