package app.callbacks5

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

/**
 * ValviRoGateway builds a new token-guarded stream for each of these calls.
 */
interface ValviRoActivation {
    val valviRoStatus: io.reactivex.Observable<BaseResponse>?

    fun deactivate(): io.reactivex.Observable<BaseResponse>?
}
