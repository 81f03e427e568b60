package callrequest

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts2.ShortcutsFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.RealFilter
import host.StandInRest
import host.StartedApp
import host.logInWithRest
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.ui.listeners2.CallRequestView as CallRequestTile

/**
 * Job 40: alice (shtvw, server ecq) adds the "Call request normal" tile to her shortcuts home and
 * holds it: the dispatcher queue of the REST stand-in gets her request with priority 0.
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

    @Test
    fun holdingTheNormalCallRequestTileQueuesARequest() {
        started.logInWithRest(rest)
        started.server!!.setUserConfig("alice", "shtvw", "1")
        started.idleUntil { started.container.userManager.getCurrentUser().extras["shtvw"] == "1" }
        val main = started.mainScreen().get().apply { tapDrawerItem(R.string.shortcuts_title) }
        started.idleUntil { main.supportFragmentManager.findFragmentById(R.id.frmContent) is ShortcutsFragment }
        val home = main.supportFragmentManager.findFragmentById(R.id.frmContent) as ShortcutsFragment
        home.requireView().requireViewById<View>(R.id.ib_add_shortcut).performClick()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val grid = dialogs.supportFragmentManager.fragments.filterIsInstance<ShortcutsSelectorFragment>().single()
            .requireView().requireViewById<RecyclerView>(R.id.recyclerView_itemGrid)
        val label = main.getString(R.string.call_request_normal)
        fun choice() = rows(grid).singleOrNull { it.findViewById<TextView>(R.id.selectorItemLabel)?.text == label }
        started.idleUntil { choice() != null }
        choice()!!.performClick()
        val homeGrid = home.requireView().requireViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
        fun tile() = rows(homeGrid).mapNotNull { (it as? ViewGroup)?.getChildAt(0) as? CallRequestTile }.singleOrNull()
        started.idleUntil { tile() != null }
        main.settle()
        assertEquals(main.getString(R.string.call_request_start), tile()!!.binding.labelText.text)
        tile()!!.binding.background.performLongClick()
        started.idleUntil { "POST api/calls/request_queue" in rest.server.requests }
        val queued = rest.get("api/calls/request_queue")["call_requests"].asJsonArray.single().asJsonObject
        assertEquals(0, queued["call_request"].asJsonObject["priority"].asInt)
        assertEquals(1, queued["user_id"].asInt)
    }
}
