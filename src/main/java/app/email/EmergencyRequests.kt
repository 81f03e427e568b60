package app.email

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable

/**
 * The server request that mails an emergency message to an address.
 */
interface EmergencyRequests {
    fun sendEmergency(email: String, subject: String?, message: String): Observable<BaseResponse>
}
