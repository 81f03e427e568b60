package app.calriren

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft

import io.reactivex.Observable

/**
 * Mirrors CalriRenApi without the Authorization argument; implementations supply the token.
 */
interface CalriRenRepository {

    fun stopCalriRen(): Observable<BaseResponse>

    fun continueCalriRen(): Observable<BaseResponse>

    fun getTimeLeft(): Observable<YellowTimeLeft>

    fun startCalriRen(): Observable<BaseResponse>
}
