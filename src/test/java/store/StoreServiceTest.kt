package store

import app.stats.ChannelStatsDbHelper
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The container's store serves the shortcut tables only once the start sequence opened the database. */
@RunWith(RobolectricTestRunner::class)
class StoreServiceTest {

    @Test
    fun shortcutIsStoredAndReadBackOnceTheDatabaseIsOpen() {
        val store = StoreService()
        assertNull(store.getDatabase())

        store.database = ChannelStatsDbHelper(RuntimeEnvironment.getApplication()).writableDatabase
        val id = store.getDatabase()!!.put(StatusMessageShortcut(channelId = 7, position = 2))

        assertEquals(7, store.getDatabase()!!.get(StatusMessageShortcut::class.java, id).channelId)
        store.database!!.close()
    }
}
