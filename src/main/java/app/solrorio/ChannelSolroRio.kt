/*
 * Supplies SolroRioDisplay with names by mapping ChannelManager's current-channel updates to each
 * channel's name.
 */
package app.solrorio

import android.content.Context
import app.channel.ChannelManager
import io.reactivex.Observable
import logging.logi
import unnamed.get

class ChannelSolroRio(context: Context) : SolroRioDisplay(context) {
    override val channelNames: Observable<String>
        get() {
            // Logs once per read of the property, not once per channel change.
            logi { "onChannelChange" }
            return get(ChannelManager::class.java)
                    .currentChannelUpdates
                    .map { it.name }
        }
}
