/*
 * Koin definition typed as ListeningStore that wires a ListeningManager from five unqualified
 * scope lookups.
 */
package app.di2

import app.channel2.ChannelStateProvider
import app.channel2.ChannelStateSource
import app.connection3.ConnectionManager
import app.listening2.ListeningGroupsProvider
import app.rx.SchedulerProvider
import app.rx.handlers.ListeningManager
import listening2.ListeningStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListeningManagerDefinition : Lambda<ListeningStore>(2), Function2<Scope, ParametersHolder, ListeningStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListeningStore {
        // Three inputs share types with other definitions here: ListeningGroupsProvider with
        // ListeningGroupsServiceDefinition, ChannelStateSource with PdDServiceDefinition, and
        // ChannelStateProvider with PdHServiceDefinition. The constructor order must stay groups,
        // source, provider, connection, schedulers.
        return ListeningManager(scope.get(ListeningGroupsProvider::class, null, null), scope.get(ChannelStateSource::class, null, null), scope.get(ChannelStateProvider::class, null, null), scope.get(ConnectionManager::class, null, null), scope.get(SchedulerProvider::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ListeningManagerDefinition = ListeningManagerDefinition()
    }
}
