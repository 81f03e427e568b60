/*
 * Zero-argument function that builds the log line for a photo result, with its status and
 * described intent, when invoked.
 */
package app.async

import android.content.Intent
import app.util.describe
import kotlin.jvm.internal.Lambda

class PhotoIntentLogMessage(
    private val params: PhotoResultUseCase.PhotoResultParams,
    private val intent: Intent
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "loadFile code=${params.resultStatus} intent=${intent.describe()}"
    }
}
