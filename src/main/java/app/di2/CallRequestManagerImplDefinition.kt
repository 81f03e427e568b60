/*
 * Assembles CallRequestManagerImpl from five arguments: four are resolved directly from the scope,
 * and the second is a GatewayChannelRequests built on the spot around the scope's
 * EmergencyController.
 */
package app.di2

import app.callreq.CallRequestManagerImpl
import app.emergency4.EmergencyController
import app.gateway.GatewayChannelRequests
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallRequestManagerImplDefinition :
    Function2<Scope, ParametersHolder, CallRequestManagerImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): CallRequestManagerImpl {
        return CallRequestManagerImpl(
            scope.get(),
            GatewayChannelRequests(scope.get<EmergencyController>()),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
