package app.callevents

import util.CollectionUtils
import app.session4.VideoCallView

/**
 * Video call view service lookup
 */
internal object CallServiceLookup : (() -> Any) {
    /**
     * Resolves the VideoCallView component on every call; nothing is cached.
     */
    override fun invoke(): Any {
        return CollectionUtils.lookup(VideoCallView::class.java)
    }
}
