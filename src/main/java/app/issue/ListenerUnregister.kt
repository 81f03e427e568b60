/*
 * Adds the feature's issueListener to a TextListenerRegistry item source. issueListener must be
 * non-null.
 */
package app.issue

import app.feature3.ItemSource
import search.TextListenerRegistry

class ListenerUnregister(private val feature: EmcFeature) : Function1<ItemSource, Unit> {
    override fun invoke(itemSource: ItemSource) {
        (itemSource as TextListenerRegistry).addTextListener(feature.issueListener!!)
    }
}
