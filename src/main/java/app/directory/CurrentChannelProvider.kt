/*
 * Contract for an Observable of the current channel as a ChannelEntity.
 */
package app.directory

import app.config.ChannelEntity
import io.reactivex.Observable

interface CurrentChannelProvider {
    val currentChannel: Observable<ChannelEntity>
}
