/*
 * Formats times as H:mm:ss in GMT rather than in the device's time zone.
 */
package app.welsafen

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class UtcTimeFormat(locale: Locale): SimpleDateFormat("H:mm:ss", locale) {
    init {
        timeZone = TimeZone.getTimeZone("GMT")
    }
}
