/*
 * Builds a log line for a position result notification.
 */
package app.errors

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import indoor.model.IndoorResult
import io.reactivex.Notification
import kotlin.jvm.internal.Lambda

class PositionResolverLog (
    private val resultState: Notification<IndoorResult<IndoorPositionResponse.Content>>
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String {
        // Uses the result value if there is one, else the class name of the result error, else the
        // notification error message; it prints "null" when none applies.
        val value = resultState.value?.value ?: (resultState.value?.error?.javaClass?.simpleName
            ?: resultState.error?.message)

        return "positionResolver.onNext: $value"
    }
}
