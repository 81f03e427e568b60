package app.audio

import android.os.Build

/**
 * Log message supplier; it reads the API level each time it is invoked.
 */
internal object LollipopRegisterLog : () -> Any {
    override fun invoke(): Any {
        val apiLevel = Build.VERSION.SDK_INT
        return "registerMediaButtonReceiverLollipopPlus api=$apiLevel"
    }
}
