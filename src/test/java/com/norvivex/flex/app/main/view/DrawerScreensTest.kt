package com.norvivex.flex.app.main.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import app.dispatch8.FeaturesStatusFragment
import app.shortcuts2.ShortcutsFragment
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StartedApp
import host.mainScreen
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import host.settle
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Screens of the drawer that alice's user config turns on, opened by their drawer item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class DrawerScreensTest {
    @get:Rule val started = StartedApp()

    /** Logs alice in with the user config keys set, opens the main screen and taps the drawer item titled title. */
    private fun tap(title: Int, vararg userConfig: String): MainDrawerActivity {
        started.loginSettings()
        userConfig.forEach { started.server!!.setUserConfig("alice", it, "1") }
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        return started.mainScreen().get().apply { tapDrawerItem(title) }
    }

    private fun MainDrawerActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.frmContent)

    /** "Feature status" (afeatstat) opens the features status screen, which lists its categories (with no REST gateway too). */
    @Test
    fun featuresStatusOpens() {
        val main = tap(R.string.features_status, "afeatstat")
        started.idleUntil { main.shown() is FeaturesStatusFragment }
        val list = main.shown()!!.requireView().requireViewById<RecyclerView>(R.id.recyclerViewCategories)
        assertTrue(list.isShown)
        started.idleUntil { list.adapter!!.itemCount > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        val names = (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.textViewName).text.toString() }
        val categories = listOf(R.string.features_status_category_licensed, R.string.features_status_category_emergency, R.string.features_status_category_channels,
            R.string.features_status_category_map, R.string.features_status_category_remote_control, R.string.features_status_category_misc)
        assertEquals(categories.map(main::getString), names)
    }

    /** "Shortcuts" (shtvw) shows the shortcuts home, with no shortcut yet its add button. */
    @Test
    fun shortcutsHomeOpens() {
        val main = tap(R.string.shortcuts_title, "shtvw")
        started.idleUntil { main.shown() is ShortcutsFragment }
        assertTrue(main.shown()!!.requireView().requireViewById<View>(R.id.ib_add_shortcut).isShown)
    }

    /**
     * The shortcuts home's add button opens the selector; its "Add broadcast call" tile,
     * shown on the home, opens the receiver selection, where alice picks bob and Operations and
     * saves the preset under its suggested title; a tap on the preset starts its broadcast call,
     * whose channel names bob as listener.
     */
    @Test
    fun aBroadcastPresetCallsItsReceivers() {
        val main = tap(R.string.shortcuts_title, "shtvw", "abcall")
        val port = androidx.preference.PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        host.StandInPeer(port, "bob", "bob-pass").use { bob ->
            started.idleUntil { started.container.userManager.getUserById(2)?.online == true }
            val (home, receivers) = main.presetReceivers()
            fun tile(label: Int) = main.tile(home, label)
            val list = receivers.requireViewById<RecyclerView>(R.id.recyclerView_selectReceivers_items)
            fun row(name: String) = rows(list).singleOrNull { it.findViewById<TextView>(R.id.checkBox_multiSelect_select)?.text == name }
            started.idleUntil(30_000) { row("bob") != null && row("Operations") != null }
            row("bob")!!.requireViewById<View>(R.id.checkBox_multiSelect_select).performClick()
            row("Operations")!!.requireViewById<View>(R.id.checkBox_multiSelect_select).performClick()
            receivers.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_selectReceivers).menu.performIdentifierAction(R.id.actionCommunicationPresetSave, 0)
            started.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is app.dialog2.PresetTitleDialog }
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.dialog2.PresetTitleDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            started.idleUntil { receivers.isFinishing }
            started.idleUntil { tile(R.string.communication_preset_shortcut_action_broadcast) != null }
            main.settle()
            tile(R.string.communication_preset_shortcut_action_broadcast)!!.requireViewById<View>(R.id.textView_subtitle).let { (it.parent as View).performClick() }
            val call = generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.component?.className == com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity::class.java.name }
            Robolectric.buildActivity(com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity::class.java, call).setup()
            val channel = com.norvivex.flex.NorvivexProto.ChannelState.parseFrom(bob.await(app.connect.MessageType.ChannelState) { com.norvivex.flex.NorvivexProto.ChannelState.parseFrom(it).temporary })
            bob.await(app.connect.MessageType.UserState) { com.norvivex.flex.NorvivexProto.UserState.parseFrom(it).let { u -> u.userId == 2 && channel.channelId.toLong() in u.listeningChannelsList } }
        }
    }

    /** In the preset's title dialog, a checked custom title left blank is refused with its error: the dialog stays and no preset is saved. */
    @Test
    fun aBlankCustomPresetTitleIsRefused() {
        val main = tap(R.string.shortcuts_title, "shtvw", "abcall")
        val (home, receivers) = main.presetReceivers()
        fun tile(label: Int) = main.tile(home, label)
        val list = receivers.requireViewById<RecyclerView>(R.id.recyclerView_selectReceivers_items)
        fun row(name: String) = rows(list).singleOrNull { it.findViewById<TextView>(R.id.checkBox_multiSelect_select)?.text == name }
        started.idleUntil(30_000) { row("Operations") != null }
        row("Operations")!!.requireViewById<View>(R.id.checkBox_multiSelect_select).performClick()
        receivers.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_selectReceivers).menu.performIdentifierAction(R.id.actionCommunicationPresetSave, 0)
        started.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is app.dialog2.PresetTitleDialog }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.dialog2.PresetTitleDialog
        shadowOf(android.os.Looper.getMainLooper()).idle() // shown: its OK button now checks before it closes
        dialog.binding.customTitleCheckBox.performClick()
        dialog.binding.customTitleEditText.setText("")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        started.idleUntil { tile(R.string.communication_preset_shortcut_action_broadcast) != null }
        assertTrue("the title dialog stays", dialog.isShowing)
        assertEquals(main.getString(R.string.communication_preset_choose_title_dialog_custom_title_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals("no preset saved", null, tile(R.string.communication_preset_shortcut_action_broadcast))
    }

    /**
     * An Individual preset for bob, saved from the receiver list; bob then raises an emergency and,
     * while he is in his emergency channel, the server gives alice "ctmc": bob is no longer among
     * her visible users, but the tile keeps its enabled state (it does not follow the current user).
     * Its tap does nothing: no call and no NoSuchElementException from the empty filtered list.
     */
    @Test
    fun anIndividualPresetWhoseUserIsHiddenDoesNothing() {
        val main = tap(R.string.shortcuts_title, "shtvw")
        val port = androidx.preference.PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt()
        host.StandInPeer(port, "bob", "bob-pass").use { bob ->
            val users = started.container.userManager
            started.idleUntil { users.getUserById(2)?.online == true }
            val (home, receivers) = main.presetReceivers(R.string.communication_preset_shortcut_add_individual)
            fun tile() = main.tile(home, R.string.communication_preset_shortcut_action_individual)
            val list = receivers.requireViewById<android.widget.ListView>(R.id.listView_items)
            fun bobAt() = list.adapter?.let { a -> (0 until a.count).firstOrNull { (a.getItem(it) as app.belvaren.UserItem).userName == "bob" } }
            started.idleUntil(30_000) { bobAt() != null }
            list.setItemChecked(bobAt()!!, true)
            receivers.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.actionCommunicationPresetSave, 0)
            started.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is app.dialog2.PresetTitleDialog }
            (org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.dialog2.PresetTitleDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            started.idleUntil { tile() != null }
            main.settle()
            // bob raises an emergency (a call request to no session): the server moves him into his emergency channel
            bob.send(app.connect.MessageType.CallReq, com.norvivex.flex.NorvivexProto.CallReq.newBuilder().build())
            started.idleUntil { users.getUserById(2)!!.currentChannel?.highPriority == true }
            started.server!!.setUserConfig("alice", "ctmc", "1")
            started.idleUntil { users.getVisibleUsers().isEmpty() }
            assertEquals(emptyList<Any>(), users.getVisibleUsers())
            main.settle()
            tile()!!.requireViewById<View>(R.id.textView_subtitle).let { (it.parent as View).performClick() }
            main.settle()
            // the tile was still enabled (a disabled one says bob cannot be reached)
            assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            assertEquals("no call", null, started.container.featureManager.getFeature(app.bridevel.BrideVelPlugin::class.java).callManager.getCallInfo())
        }
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun MainDrawerActivity.tile(home: ShortcutsFragment, label: Int) = rows(home.requireView().requireViewById(R.id.rv_shortcuts_recycle_grid)).singleOrNull { it.findViewById<TextView>(R.id.textView_subtitle)?.text == getString(label) }

    /** The shortcuts home's add button, the selector's addLabel tile ("Add broadcast call" unless told) and the tile it adds: the home, and the receiver selection that the tile opens. */
    private fun MainDrawerActivity.presetReceivers(addLabel: Int = R.string.communication_preset_shortcut_add_broadcast): Pair<ShortcutsFragment, SelectReceiversActivity> {
        val main = this
        started.idleUntil { main.shown() is ShortcutsFragment }
        val home = main.shown() as ShortcutsFragment
        home.requireView().requireViewById<View>(R.id.ib_add_shortcut).performClick()
        val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        val selector = dialogs.supportFragmentManager.fragments.filterIsInstance<ShortcutsSelectorFragment>().single()
        fun tile(label: Int) = main.tile(home, label)
        val grid = selector.requireView().requireViewById<RecyclerView>(R.id.recyclerView_itemGrid)
        val add = main.getString(addLabel)
        started.idleUntil(30_000) { rows(grid).any { it.requireViewById<TextView>(R.id.selectorItemLabel).text == add } }
        rows(grid).single { it.requireViewById<TextView>(R.id.selectorItemLabel).text == add }.performClick()
        started.idleUntil { tile(addLabel) != null }
        main.settle()
        tile(addLabel)!!.requireViewById<View>(R.id.textView_subtitle).let { (it.parent as View).performClick() }
        val creator = generateSequence { shadowOf(started.app).nextStartedActivity }.firstOrNull { it.component?.className == SelectReceiversActivity::class.java.name }
        return home to Robolectric.buildActivity(SelectReceiversActivity::class.java, creator).setup().get()
    }

    /** "Traffic usage" (allow_tr) lists the traffic the app counted by kind, its voice first, with no InflateException. */
    @Test
    fun trafficUsageOpens() {
        val main = tap(R.string.feature_traffic_usage, "allow_tr")
        started.idleUntil { main.shown() is com.norvivex.flex.features.trafic_usage.NetworkUsageFragment }
        val list = (main.shown() as com.norvivex.flex.features.trafic_usage.NetworkUsageFragment).listView!!
        val lines = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(main.getString(R.string.total_tlion_sent, "0.0 B"), lines.first())
        // a sent and a received line for each of the 25 kinds
        assertEquals(50, lines.size)
    }

    /** "Debug tools" shows its user config, server config and file server tabs. */
    @Test
    fun debugToolsOpen() {
        val main = tap(R.string.action_debug_tools_title)
        started.idleUntil { main.shown() is app.debug.ui.DebugToolsFragment }
        val tabs = main.shown()!!.requireView().requireViewById<com.google.android.material.tabs.TabLayout>(R.id.tlDebugToolsTabs)
        assertEquals(listOf("User Config", "Server Config", "File Server"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    /**
     * The debug tools' config push takes the view model of the tab it is posted from: the server
     * config tab's with type 1 (a ServerRecord), the user config tab's with type 2 (UserState config).
     */
    @Test
    fun debugToolsPushConfigWithTheirTabsViewModels() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val koin = org.koin.core.context.GlobalContext.get()
        assertEquals(Unit, app.gateway2.ConfigPushTask("allow_map", "1", koin.get<debugconfig.DebugServerConfigViewModel>(), 1).call())
        assertEquals(Unit, app.gateway2.ConfigPushTask("allow_map", "1", koin.get<debug.userconfig.DebugUserConfigViewModel>(), 2).call())
    }
}
