package skipfallback

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object SkipFallbackLambdas {

    /**
     * A failed skipTask request ends the stream without a value; the failure has already been logged by
     * the request's callback.
     */
    @JvmField
    val FALLBACK: Function<Throwable, ObservableSource<BaseResponse>> = Function { Observable.empty() }
}
