/*
 * Supplies the fixed message logged when the view model's observers are unregistered.
 */
package com.norvivex.flex.features.channel_list.channels_view

internal object UnsubscribeLog : () -> String {
    override fun invoke(): String = "unsubscribeServiceObservers"
}
