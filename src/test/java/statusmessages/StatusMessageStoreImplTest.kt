package statusmessages

import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatusMessageStoreImplTest {

    private fun dto(id: Int, title: String) =
        StatusMessageDto(id, id, 1u, title, 0u, null, "message $id", null, 0u)

    @Test
    fun replacingDropsTheOldMessagesAndLookupFindsByIdInTheNewOnes() {
        val store = StatusMessageStoreImpl()
        store.replaceStatusMessages(listOf(dto(1, "busy"), dto(2, "free")))
        store.replaceStatusMessages(listOf(dto(3, "on the way"), dto(4, "arrived")))

        assertEquals("arrived", store.get(4).title)
        assertEquals(NoSuchElementException::class.java, runCatching { store.get(1) }.exceptionOrNull()?.javaClass)
    }
}
