/*
 * Creates the formatter behind timeFormat: a 24-hour clock with fixed US locale.
 */
package app.ui

import java.text.SimpleDateFormat
import java.util.Locale

internal object TimeFormatLambda : () -> SimpleDateFormat {
    override fun invoke(): SimpleDateFormat {
        return SimpleDateFormat("HH:mm:ss", Locale.US)
    }
}
