package app.callbacks5

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpDispatcher
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

/**
 * Types are nullable here, but ValviRoGateway always returns its own subjects.
 */
interface ValviRoStore {
    val userProperties: io.reactivex.subjects.BehaviorSubject<LwpUserProperties>?

    val dispatcher: io.reactivex.subjects.BehaviorSubject<LwpDispatcher>?
}
