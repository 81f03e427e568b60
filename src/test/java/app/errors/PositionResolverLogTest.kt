package app.errors

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import indoor.model.IndoorResult
import io.reactivex.Notification
import org.junit.Assert.assertEquals
import org.junit.Test

class PositionResolverLogTest {

    @Test
    fun errorNotificationLogsTheThrowableMessage() {
        val failed = Notification.createOnError<IndoorResult<IndoorPositionResponse.Content>>(IllegalStateException("no fix"))
        assertEquals("positionResolver.onNext: no fix", PositionResolverLog(failed).invoke())
    }
}
