/*
 * Parses a date string with one of two format patterns, chosen by its shape, returning null for
 * null input.
 */
package app.gateway2

import java.text.DateFormat
import java.util.Date

class DateHelper {

    companion object DateParser {

        fun parse(date: String?): Date? {
            if (date == null)
                return null

            // A slash at index 4, right after a four-digit year, selects the slash pattern with a
            // numeric zone.
            if (date.length >= 5 && date[4] == '/') {
                return DateFormatHolder("yyyy/MM/dd HH:mm:ss Z").get()!!.parse(date)
            }
            var stringDate: String
            val dateFormat: DateFormat
            if (date.endsWith("Z")) {
                val s = date.substring(0, date.length - 1)
                stringDate = s + "GMT-00:00"
                dateFormat = DateFormatHolder("yyyy-MM-dd'T'HH:mm:ssz").get()!!
            } else if (date.length > 6) {
                // The last six characters are taken as an offset and prefixed with GMT, so
                // "...+02:00" becomes "...GMT+02:00", which the z pattern accepts. Shorter strings
                // that are neither slash-style nor end in Z return null.
                stringDate = date.substring(0, date.length - 6) + "GMT" + date.substring(date.length - 6, date.length)
                dateFormat = DateFormatHolder("yyyy-MM-dd'T'HH:mm:ssz").get()!!
            } else
                return null

            return dateFormat.parse(stringDate)
        }
    }
}
