/*
 * Attaches a gateway to a maptool hub, tears it down and streams created hubs.
 */
package app.connection4

import app.gateway.viewmodel.ConnectionGatewayHub
import app.gateway2.AppComponent
import io.reactivex.Observable

interface MaptoolController {
    fun connectGateway(connectionGateway: AppComponent)
    fun disconnect()
    fun stop()
    val maptoolObservable: Observable<ConnectionGatewayHub>
}
