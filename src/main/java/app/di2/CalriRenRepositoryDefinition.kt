package app.di2

import app.calriren.CalriRenRepository
import app.emergency4.EmergencyController
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft
import io.reactivex.Observable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The yellow alarm endpoints of the connection gateway: its own client, built on the gateway's
 * token store, REST parameters and traffic recorder. Parameters are unused.
 */
object CalriRenRepositoryDefinition : Function2<Scope, ParametersHolder, CalriRenRepository> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CalriRenRepository =
    CurrentGatewayCalriRen(scope.get(EmergencyController::class))
}

/**
 * Each call goes to the yellow alarm client of the gateway that is connected when it is made (it
 * waits for one), as the other users of the gateway reach it.
 */
class CurrentGatewayCalriRen(private val gateways: EmergencyController) : CalriRenRepository {
  private fun <T : Any> onGateway(call: (CalriRenRepository) -> Observable<T>): Observable<T> =
    gateways.observeCurrentCall().switchMap { GatewayService.connected(it) }.take(1).switchMap { call(it.calriRen) }

  override fun stopCalriRen(): Observable<BaseResponse> = onGateway { it.stopCalriRen() }

  override fun continueCalriRen(): Observable<BaseResponse> = onGateway { it.continueCalriRen() }

  override fun getTimeLeft(): Observable<YellowTimeLeft> = onGateway { it.getTimeLeft() }

  override fun startCalriRen(): Observable<BaseResponse> = onGateway { it.startCalriRen() }
}
