package app.callevents

import common.CollectionUtils
import app.session4.VideoCallView

/**
 * Video call view service lookup
 */
internal object CallServiceLookup : (() -> Any) {
    /**
     * Resolves the VideoCallView component on every call; nothing is cached.
     */
    override fun invoke(): Any {
        return CollectionUtils.parametersOf(VideoCallView::class.java)
    }
}
