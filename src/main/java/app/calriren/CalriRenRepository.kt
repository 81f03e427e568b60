package app.calriren

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft

import it.l_2

/**
 * Mirrors CalriRenApi without the Authorization argument; implementations supply the token.
 */
interface CalriRenRepository {

    fun stopCalriRen(): l_2<BaseResponse>

    fun continueCalriRen(): l_2<BaseResponse>

    fun getTimeLeft(): l_2<YellowTimeLeft>

    fun startCalriRen(): l_2<BaseResponse>
}
