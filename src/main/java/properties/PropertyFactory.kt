package properties

import android.os.Build

/**
 * Build-time properties in the form the app compares them.
 */
object PropertyFactory {

    /**
     * A certificate fingerprint as resources write it ("AB:CD:..") in the form verifySignatures
     * compares it: uppercase hex digits without separators.
     */
    @JvmStatic
    fun mapToFingerprint(value: String): String = value.replace(":", "").uppercase()

    /**
     * The build flavor of the given application package (its BuildConfig.FLAVOR), or null when
     * that package has no BuildConfig on the class path.
     */
    @JvmStatic
    fun getRobotUid(packageName: String): Any? = try {
        Class.forName("$packageName.BuildConfig").getField("FLAVOR").get(null)
    } catch (e: ReflectiveOperationException) {
        null
    }

    /**
     * Whether broadcasts are guarded by a receiver permission: senders' permissions apply from
     * API 23 on.
     */
    @JvmStatic
    fun secureBroadcast(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /**
     * A version name ("5.38.0") as the app shows it in labels: its major and minor parts ("5.38").
     */
    @JvmStatic
    fun formatVersion(versionName: String): String = versionName.split(".").take(2).joinToString(".")

    /**
     * A notification type in the form the server sends it: without surrounding blanks and in
     * upper case ("password_change" becomes "PASSWORD_CHANGE").
     */
    @JvmStatic
    fun normalize(type: String): String = type.trim().uppercase(java.util.Locale.ROOT)
}
