/*
 * Supplies the fixed message logged when the view model's observers are registered.
 */
package com.norvivex.flex.features.channel_list.channels_view

internal object SubscribeLog : () -> String {
    override fun invoke(): String = "subscribeServiceObservers"
}
