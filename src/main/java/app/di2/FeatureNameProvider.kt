package app.di2

import app.session4.VideoCallView
import collections.CollectionUtils

object FeatureNameProvider : kotlin.jvm.functions.Function0<Any> {

    /**
     * The list wraps the VideoCallView class object, not an instance.
     */
    override operator fun invoke(): List<*> {
        return CollectionUtils.wrap(VideoCallView::class.java)
    }
}
