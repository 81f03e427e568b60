/*
 * Reference to HistoryListPresenter.getTime: returns the current user's audio-available value for
 * argument 86340 times 1000, so 60 becomes 60000; a receiver of another type throws.
 */
package app.callbacks7

import app.config.ConfigHelper

class TimeProviderReference(
    receiver: Any
) : kotlin.jvm.internal.FunctionReference(
    0, receiver,
    HistoryListPresenter::class.java, "getTime",
    "getTime()J", 0
), kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Long {
        return with(ConfigHelper) { (receiver as HistoryListPresenter).userManager.getCurrentUser().getAudioAvailable(
            86340
        ) } * 1000L
    }
}
