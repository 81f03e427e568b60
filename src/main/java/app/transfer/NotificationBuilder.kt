package app.transfer

import android.content.Context
import b0.m_2

/**
 * Base for the transfer builders. Each subclass keeps the temp id it uses as its PendingIntent
 * request code.
 */
abstract class NotificationBuilder(context: Context, channelId: String) : m_2(context, channelId) {

    /**
     * Sets temp notification id
     *
     * @param tempId temp notification id
     * @return this builder
     */
    abstract fun setTempId(tempId: Int): NotificationBuilder
}
