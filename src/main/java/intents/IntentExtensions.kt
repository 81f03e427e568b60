package intents

import android.content.Intent
import android.os.Parcel

/**
 * Size in bytes of the intent once written to a Parcel, as it would travel through a binder call.
 */
fun Intent.byteSize(): Int {
    val parcel = Parcel.obtain()
    return try {
        writeToParcel(parcel, 0)
        parcel.dataSize()
    } finally {
        parcel.recycle()
    }
}

/**
 * Action, data and extras of the intent, for the log.
 */
fun Intent.describeIntent(): String {
    val extras = extras
    val extrasText = extras?.keySet()?.joinToString(", ", "{", "}") { key -> "$key=${extras.get(key)}" } ?: "{}"
    return "Intent(action=$action, data=$dataString, extras=$extrasText)"
}
