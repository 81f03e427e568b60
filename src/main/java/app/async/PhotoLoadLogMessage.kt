/*
 * Builds the load log line from the shared references, reading their values at invoke time rather
 * than at construction.
 */
package app.async

import android.net.Uri
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PhotoLoadLogMessage(
    private val uri: Ref.ObjectRef<Uri?>,
    private val filePath: Ref.ObjectRef<String?>
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "loadFile uri=${uri.element} filePath=${filePath.element}"
    }
}
