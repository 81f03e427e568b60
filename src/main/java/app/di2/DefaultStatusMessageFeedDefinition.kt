/*
 * Builds DefaultStatusMessageFeed from five scope lookups, passed in constructor order; parameters
 * are ignored.
 */
package app.di2

import app.channel.ChannelManager
import app.emergency4.EmergencyController
import app.rx.SchedulerProvider
import app.shortcut2.StatusMessageSource
import app.worker.DefaultStatusMessageFeed
import app.worker.ShortcutRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The EmergencyController resolved here is the app.emergency4 type. If any of the five bindings is
 * missing, Koin throws when this is resolved.
 */
val DefaultStatusMessageFeedDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  DefaultStatusMessageFeed(
    it.get(SchedulerProvider::class),
    it.get(StatusMessageSource::class),
    it.get(ShortcutRepository::class),
    it.get(EmergencyController::class),
    it.get(ChannelManager::class))
}
