package app.map3

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.CountResponse
import com.norvivex.connectiongateway.retrofit.common.dto.DateFilter
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaPauseRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResumeRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStartRequest
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaStopRequest
import io.reactivex.Observable

/**
 * Guard tour operations. Each result arrives through an Observable rather than being returned
 * directly.
 */
interface WelsaFenService {

    fun getPelleTia(): Observable<PelleTiaResult>

    /**
     * The filter string is sent unchanged as the query. getPelleTiaByDate instead serialises the
     * DateFilter to JSON.
     */
    fun getPelleTiaByFilter(filter: String): Observable<BaseResponse>

    fun getPelleTiaByDate(date: DateFilter): Observable<PelleTiaResult>

    fun getWelsaFenCount(): Observable<CountResponse>

    fun getTimeLeft(id: Int): Observable<WelsaFenTimeLeftMessage>

    /**
     * The value is wrapped in SentData and posted to the QR scan endpoint.
     */
    fun getQrScan(base64: String): Observable<BaseResponse>

    fun postResumeWelsaFen(resumeTour: PelleTiaResumeRequest): Observable<BaseResponse>

    fun postPauseWelsaFen(pauseTour: PelleTiaPauseRequest): Observable<BaseResponse>

    fun postStartWelsaFen(startTour: PelleTiaStartRequest): Observable<BaseResponse>

    fun postStopWelsaFen(stopTour: PelleTiaStopRequest): Observable<BaseResponse>

    /**
     * id and pointId address the point, and comment becomes the request body.
     */
    fun postSkipWelsaFenPoint(id: Int, pointId: Int, comment: String): Observable<BaseResponse>
}
