/*
 * Bundles a ChannelApi and a SchedulerProvider as two read-only properties.
 */
package app.device.receiver

import app.fenbetec.ChannelApi
import app.rx.SchedulerProvider

class ReceiverDependencies(
    val featuresFacade: ChannelApi,
    val schedulerProvider: SchedulerProvider
)
