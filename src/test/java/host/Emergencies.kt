package host

import android.Manifest
import app.connection3.ConnectionInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

/** Logs alice in with the REST gateway of [rest] connected (srv_uri, then serverConfig; the REST connection starts once the phone-call permission is granted). */
fun StartedApp.logInWithRest(rest: StandInRest, serverConfig: Map<String, String> = emptyMap()) {
    shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
    assertEquals(ConnectionInfo.ConnectionState.Synchronised, logIn(serverConfig = mapOf("srv_uri" to rest.url) + serverConfig))
    assertNotNull(rest.connectedGateway())
}

/** Logs alice in with the REST gateway connected and no countdown before an emergency (withCountdown: the user config's default one), as the emergency tests start. */
fun StartedApp.logInForEmergencies(rest: StandInRest, withCountdown: Boolean = false) {
    logInWithRest(rest)
    if (withCountdown) return
    // no countdown before the emergency
    server!!.setUserConfig("alice", "emergency_warning_time", "0")
    idleUntil { container.userManager.getCurrentUser().extras["emergency_warning_time"] == "0" }
}

/** Keeps alice's lone-worker properties at the gateway: enabled, active as given, a sensor check made now, and fields (further JSON members). */
fun StandInRest.putLoneWorker(fields: String = "", active: Boolean = false) {
    val checked = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Date())
    send("PUT", "api/lone_workers/1/1", """{"id":1,"user_id":1,"server_id":1,"enabled":true,"active":$active,"last_sensor_check":"$checked"${if (fields.isEmpty()) "" else ",$fields"}}""")
}
