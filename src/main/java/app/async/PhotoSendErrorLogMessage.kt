/*
 * Builds the photo send error log line; a null message prints as null.
 */
package app.async

import kotlin.jvm.internal.Lambda

class PhotoSendErrorLogMessage(private val message: String?) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "onActivityResult: error sending photo: $message"
    }
}
