package host

import android.content.Context
import android.content.pm.Signature
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric installs the app's package without signatures, while a device never does; code that
 * reads them (streaming.DebugLog, FlexApplication) gets one placeholder signature, as an unsigned
 * debug build's certificate would be to its checks: one that matches no key.
 */
fun signPackage(context: Context) {
    shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
        arrayOf(Signature(byteArrayOf(0x30, 0x00)))
}
