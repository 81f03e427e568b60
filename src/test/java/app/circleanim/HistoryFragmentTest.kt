package app.circleanim

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.PayloadHandler
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.missedcalls.MissedCallTypes
import com.google.protobuf.ByteString
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.history_list.dto.HistoryAttendee
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.dto.HistoryPlayable
import com.norvivex.flex.features.history_list.dto.HistoryType
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.flex.ptt100.R
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import store.StoreManager

@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class)
class HistoryFragmentTest {
    @get:Rule val started = StartedApp()

    /**
     * bob's history with alice, a group burst on Operations with its audio and a missed
     * call, shows as the rows of the History screen alice opens from the drawer, and a tap on the
     * burst's play button starts its replay (up to the audio output, which this host lacks). The
     * rows come from the recorder server and the recording from its download, both through a
     * TLS-only client (ChannelController.kt:79-85, ApiServiceFactory(..., true)), so the test
     * keeps them as an earlier fetch and download would have: the entries in alice's history store
     * under the server's key, the recording in the cache directory.
     */
    @Test
    fun bobsHistoryShowsAndItsBurstReplays() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // the key the history list keeps its server's entries under
        val key = (started.container.featureManager.getFeature(app.history.ChannelController::class.java).manager as app.history.HistoryPlayerPresenter).historyModel.cacheKey
        val now = System.currentTimeMillis()
        val burst = HistoryEntry(false, HistoryType(isIndividual = false, isIncoming = true), Date(now - 60_000),
            HistoryAttendee(2, "Operations", setOf(2)), HistoryAttendee(1), key,
            HistoryPlayable(length = 3_000, serverId = 5, callId = 77, channelId = 1), null)
        val missed = HistoryEntry(false, HistoryType(isMissed = true, isIndividual = true, isIncoming = true, userActionType = "INDIVIDUAL_CALL_MISSED"),
            Date(now - 120_000), HistoryAttendee(2), HistoryAttendee(1), key, null, 9)
        app.history2.HistoryRepository(AppComponentHolder.getComponent(StoreManager::class.java).getDatabase())
            .saveEntries(listOf(burst, missed)).blockingAwait()
        File(started.app.externalCacheDir, "norvivex_history_77").writeBytes(NorvivexProto.TAMessage.newBuilder()
            .setMsgId(77).setEventType(NorvivexProto.TAMessage.Type.GroupHistory).setSenderId(2).setChannelId(1)
            .setTimestamp(now - 60_000).setAudioLen(3)
            .addAudio(NorvivexProto.TAMessage.Audio.newBuilder().setPacket(ByteString.copyFrom(ByteArray(40) { 1 }))).build().toByteArray())

        // bob, online, is a user alice's app knows by name
        val port = androidx.preference.PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        host.StandInPeer(port, "bob", "bob-pass").use {
            started.idleUntil { started.container.userManager.getUserById(2)?.online == true }
            val screen = started.mainScreen().get()
            screen.tapDrawerItem(R.string.feature_history_list_title)
            started.idleUntil { screen.supportFragmentManager.fragments.any { it is HistoryFragment } }
            val list = screen.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single().requireView()
                .requireViewById<RecyclerView>(R.id.history_listv)
            // The row at position as the list shows it scrolled there (a row with playback controls is as tall as the list).
            fun row(position: Int): View = list.run {
                scrollToPosition(position)
                measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                layout(0, 0, 480, 800)
                findViewHolderForAdapterPosition(position)!!.itemView
            }
            started.idleUntil { list.adapter?.itemCount == 2 }
            assertEquals(listOf("Operations: bob", screen.getString(MissedCallTypes.typesByKey["INDIVIDUAL_CALL_MISSED"]!!.titleRes) + " bob"),
                (0..1).map { row(it).requireViewById<TextView>(R.id.channelInfo).text.toString() })

            fun playIcon() = shadowOf(row(0).requireViewById<ImageView>(R.id.playImage).drawable).createdFromResId
            row(0).requireViewById<View>(R.id.playImage).performClick()
            started.idleUntil { screen.settle(); playIcon() == R.drawable.ic_history_stop }
            assertEquals(R.drawable.ic_history_stop, playIcon())
        }
    }

    /**
     * A burst from bob that reaches the history (addHistoryEntries, as the app's own handlers call
     * it) while a swipe refresh is still loading shows after the user's next swipe refresh: the
     * finishing load must not clear the full reload the new entry asked for.
     */
    @Test
    fun burstAddedDuringARefreshShowsAfterTheNextRefresh() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val controller = started.container.featureManager.getFeature(app.history.ChannelController::class.java)
        val key = (controller.manager as app.history.HistoryPlayerPresenter).historyModel.cacheKey
        val now = System.currentTimeMillis()
        val missed = HistoryEntry(false, HistoryType(isMissed = true, isIndividual = true, isIncoming = true, userActionType = "INDIVIDUAL_CALL_MISSED"),
            Date(now - 120_000), HistoryAttendee(2), HistoryAttendee(1), key, null, 9)
        app.history2.HistoryRepository(AppComponentHolder.getComponent(StoreManager::class.java).getDatabase())
            .saveEntries(listOf(missed)).blockingAwait()
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_history_list_title)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is HistoryFragment } }
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.history_listv)
        started.idleUntil { list.adapter?.itemCount == 1 }

        // the swipe's load waits on the io scheduler while bob's burst arrives
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            RefreshListener(fragment).onRefresh()
            controller.manager.getCurrentChannel()!!.addHistoryEntries(listOf(HistoryEntry(false, HistoryType(isIndividual = false, isIncoming = true),
                Date(now - 60_000), HistoryAttendee(2, "Operations", setOf(2)), HistoryAttendee(1), key,
                HistoryPlayable(length = 3_000, serverId = 5, callId = 78, channelId = 1), null)))
            io.triggerActions()
            screen.settle()
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        RefreshListener(fragment).onRefresh()
        started.idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter?.itemCount)
    }

    /** A history load that ends, with its entries or with an error, tells the screen that loading is over. */
    @Test
    fun finishedHistoryLoadEndsLoading() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val screen = started.mainScreen().get()
        screen.tapDrawerItem(R.string.feature_history_list_title)
        started.idleUntil { screen.supportFragmentManager.fragments.any { it is HistoryFragment } }
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single()
        val presenter = started.container.featureManager.getFeature(app.history.ChannelController::class.java).manager.getCurrentChannel()!!
        val loading = presenter.loadingSubject.test()
        PayloadHandler(presenter, fragment, 7).accept(ResultState.Success(emptyList<HistoryEntry>()))
        assertEquals(listOf(false), loading.values())
    }
}
