package app.transfer

import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * Base for the transfer builders. Each subclass keeps the temp id it uses as its PendingIntent
 * request code.
 */
abstract class NotificationBuilder(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {

    /**
     * Sets temp notification id
     *
     * @param tempId temp notification id
     * @return this builder
     */
    abstract fun setTempId(tempId: Int): NotificationBuilder
}
