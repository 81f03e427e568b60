/*
 * Builds a log line giving the result's resultCode as uid and requestCode as cid.
 */
package app.async

import kotlin.jvm.internal.Lambda

class PhotoResultLogMessage(private val params: PhotoResultUseCase.PhotoResultParams) :
    Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "loadFile uid=${params.resultCode} cid=${params.requestCode}"
    }
}
