package callrequest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.shortcuts2.ShortcutsFragment
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.call_request.ui.ChangePriorityConfirmDialog
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.RealFilter
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.ui.listeners2.CallRequestView as CallRequestTile

/**
 * alice (shtvw, server ecq) adds the call-request tiles to her shortcuts home and holds
 * them: the dispatcher queue of the REST stand-in gets her request, or its new priority.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class CallRequestShortcutTest {
    @get:Rule val started = StartedApp()
    @get:Rule val rest = StandInRest()

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Idles until done; the app's lists and the stand-in's answers come late under load. */
    private fun until(done: () -> Boolean) = started.idleUntil(30_000, done)

    /** alice logged in with shtvw on, on her shortcuts home (drawer item "Shortcuts"). */
    private fun shortcutsHome(): Pair<MainDrawerActivity, ShortcutsFragment> {
        started.logInWithRest(rest)
        started.server!!.setUserConfig("alice", "shtvw", "1")
        until { started.container.userManager.getCurrentUser().extras["shtvw"] == "1" }
        // the selector lists the call-request choices of the features enabled when it opens
        until { listOf(NormalCallRequestFeature::class.java, HighCallRequestFeature::class.java).all { started.container.featureManager.hasFeature(it) == true } }
        val main = started.mainScreen().get().apply { tapDrawerItem(R.string.shortcuts_title) }
        until { main.supportFragmentManager.findFragmentById(R.id.frmContent) is ShortcutsFragment }
        return main to main.supportFragmentManager.findFragmentById(R.id.frmContent) as ShortcutsFragment
    }

    /** Adds the selector's choice titled title to the home; gives its tile once it shows label. */
    private fun addTile(main: MainDrawerActivity, home: ShortcutsFragment, title: Int, label: Int): CallRequestTile {
        home.requireView().requireViewById<View>(R.id.ib_add_shortcut).performClick()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val grid = dialogs.supportFragmentManager.fragments.filterIsInstance<ShortcutsSelectorFragment>().single()
            .requireView().requireViewById<RecyclerView>(R.id.recyclerView_itemGrid)
        fun choice() = rows(grid).singleOrNull { it.findViewById<TextView>(R.id.selectorItemLabel)?.text == main.getString(title) }
        until { choice() != null }
        choice()!!.performClick()
        val homeGrid = home.requireView().requireViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
        fun tile() = rows(homeGrid).mapNotNull { (it as? ViewGroup)?.getChildAt(0) as? CallRequestTile }.singleOrNull {
            it.binding.labelText.text == main.getString(label)
        }
        until { tile() != null }
        return tile()!!
    }

    @Test
    fun holdingTheNormalCallRequestTileQueuesARequest() {
        val (main, home) = shortcutsHome()
        addTile(main, home, R.string.call_request_normal, R.string.call_request_start).binding.background.performLongClick()
        until { "POST api/calls/request_queue" in rest.server.requests }
        val queued = rest.get("api/calls/request_queue")["call_requests"].asJsonArray.single().asJsonObject
        assertEquals(0, queued["call_request"].asJsonObject["priority"].asInt)
        assertEquals(1, queued["user_id"].asInt)
    }

    /**
     * alice's normal request waits in the dispatcher queue from before the app's start (the tiles
     * ask for the change of an open request's priority as they find it then): she holds the high
     * tile, which shows the request, confirms the change and the stand-in gets the new priority.
     */
    @Test
    fun confirmingThePriorityChangeRaisesTheQueuedRequest() {
        val id = rest.send("POST", "api/calls/request_queue", """{"call_request":{"target_channel":0,"priority":0}}""")["id"].asInt
        val (main, home) = shortcutsHome()
        addTile(main, home, R.string.call_request_high, R.string.call_request_update).binding.background.performLongClick()
        until { shadowOf(started.app).peekNextStartedActivity() != null }
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        dialogs.supportFragmentManager.fragments.filterIsInstance<ChangePriorityConfirmDialog>().single()
            .requireView().requireViewById<View>(R.id.btn_yes).performClick()
        until { "POST api/calls/request_queue/$id/priority" in rest.server.requests }
        val queued = rest.get("api/calls/request_queue")["call_requests"].asJsonArray.single().asJsonObject
        assertEquals(1, queued["call_request"].asJsonObject["priority"].asInt)
    }

    /**
     * alice opens the selector of her shortcuts home: its root takes focus, so its key listener
     * gets the back key that closes the selector.
     */
    @Test
    fun theOpenedSelectorHoldsTheFocusForTheBackKey() {
        val (_, home) = shortcutsHome()
        // she taps the screen, as a touch screen's user does
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        home.requireView().requireViewById<View>(R.id.ib_add_shortcut).performClick()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val selector = dialogs.supportFragmentManager.fragments.filterIsInstance<ShortcutsSelectorFragment>().single()
        until { selector.isResumed }
        assertTrue(selector.requireView().isFocused)
    }
}
