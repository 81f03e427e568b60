/*
 * Wires FloorPlanLoader as a FloorPlanProvider, resolving the connection, feature, file transfer
 * and scheduling services from the Koin scope.
 */
package app.di2

import app.floorplan.FloorPlanProvider

import app.connection3.ConnectionManager
import app.filecache.FloorPlanLoader
import app.filetransfer.FileTransferService
import app.rx.SchedulerProvider
import app.features3.FeatureManager
import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FloorPlanLoaderBinding : Function2<Scope, ParametersHolder, FloorPlanProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): FloorPlanProvider {
        // The Gson instance is built here on each call with default settings instead of being
        // resolved from Koin, so adapters configured on other Gson instances do not apply to it.
        return FloorPlanLoader(
            scope.get(ConnectionManager::class, null, null),
            scope.get(FeatureManager::class, null, null),
            scope.get(FileTransferService::class, null, null),
            GsonBuilder().create(),
            scope.get(SchedulerProvider::class, null, null)
        )
    }
}
