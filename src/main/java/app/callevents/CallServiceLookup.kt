/*
 * Supplies the VideoCallView instance resolved from Koin's global container through
 * KoinJavaComponent.get.
 */
package app.callevents

import org.koin.java.KoinJavaComponent
import app.session4.VideoCallView

/**
 * Video call view service lookup
 */
internal object CallServiceLookup : (() -> Any) {
    override fun invoke(): Any {
        return KoinJavaComponent.get(VideoCallView::class.java)
    }
}
