package app.channel2

import android.database.sqlite.SQLiteDatabase
import app.config.UserProfile2
import app.users2.UserManager
import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import listening2.ListeningMode
import nl.qbusict.cupboard.CupboardFactory.cupboard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsStore
import store.StoreManager
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ChannelStateStoreTest {
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    private fun store(userId: Int): ChannelStateStore {
        if (!cupboard().isRegisteredEntity(ListenChannel::class.java)) {
            cupboard().register(ListenChannel::class.java)
            cupboard().register(MuteChannel::class.java)
        }
        val db = SQLiteDatabase.create(null)
        cupboard().withDatabase(db).createTables()
        val compartment = cupboard().withDatabase(db)
        val user = UserProfile2().apply { this.userId = userId }
        return ChannelStateStore(
            fake<StoreManager> { if (it == "getDatabase") compartment else null },
            fake<UserManager> { if (it == "getCurrentUser") user else null },
            fake<SettingsStore> { if (it == "getServerId") 3 else null }
        )
    }

    @Test
    fun aChannelIsEitherListenedOrMutedAndNoneClearsIt() {
        val store = store(7)
        store.setChannelState(5, ListeningMode.LISTENING).blockingAwait()
        store.setChannelState(6, ListeningMode.LISTENING).blockingAwait()
        store.setChannelState(5, ListeningMode.MUTED).blockingAwait()
        assertEquals(listOf(6 to ListeningMode.LISTENING, 5 to ListeningMode.MUTED), store.getChannelStates().blockingFirst())

        store.setChannelState(5, ListeningMode.NONE).blockingAwait()
        assertEquals(listOf(6 to ListeningMode.LISTENING), store.getChannelStates().blockingFirst())
    }
}
