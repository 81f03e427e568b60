package app.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse

/**
 * Sources a stream switches to on error, so the error ends it quietly instead of reaching the
 * subscriber.
 */
object ErrorFallbacks {

    /** Completes at once without emitting. */
    @JvmField
    val EMPTY: ObservableSource<Nothing> = Observable.empty()

    /**
     * A failed profile schema request becomes an unsuccessful response carrying the error's
     * message, so the schema stream goes on and logs it as a schema error.
     */
    @JvmField
    val profileFallback: io.reactivex.functions.Function<Throwable, UserProfileSchemaResponse> =
        io.reactivex.functions.Function { error -> UserProfileSchemaResponse(null, error.message, false) }
}
