/*
 * Builds, only when invoked, a log message with the config's device id, the getDeviceId2 result,
 * the app version name and the version code.
 */
package app.connection2

import android.content.Context
import app.menu.getDeviceId2
import com.norvivex.flex.NorvivexProto
import kotlin.jvm.internal.Ref

class AuthenticationLog(
    private val config: ConnectionConfig,
    private val context: Context,
    private val appVersionName: Ref.ObjectRef<String>,
    private val versionBuilder: NorvivexProto.Version.Builder
) : () -> Any {
    /**
     * All four values are read at call time, so getDeviceId2 runs on each invoke, not when the
     * object is created.
     */
    override fun invoke() =
        "sendAuthentication devi\u0441eId=${config.deviceId} imei=${getDeviceId2(context)} appVersionName=${appVersionName.element} versionCode=${versionBuilder.`version`}"
}
