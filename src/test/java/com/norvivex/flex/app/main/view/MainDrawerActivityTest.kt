package com.norvivex.flex.app.main.view

import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import app.channel3.ChannelListFragment
import app.connect.MessageType
import app.connection3.ConnectionInfo
import com.norvivex.flex.DeviceAdminReceiver
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.ptt100.R
import host.RealFilter
import host.StandInPeer
import host.StartedApp
import host.mainScreen
import host.settle
import host.tapDrawerItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The main screen after login (the server's home screen and the drawer; back to the start
 * screen on logout), the local
 * broadcasts that drive the drawer and lock task mode kept across the main screen's stop and resume.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class MainDrawerActivityTest {
    @get:Rule val started = StartedApp()

    private fun openMainScreen(): MainDrawerActivity = mainScreen().get()

    private fun mainScreen(): ActivityController<MainDrawerActivity> {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        return started.mainScreen()
    }

    private fun View.texts(): List<String> =
        (if (this is TextView && isShown) listOf(text.toString()) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList())

    @Test
    fun afterLoginTheHomeScreenShowsTheChannels() {
        val activity = openMainScreen()
        // alice's home screen type (user config repptt 3) is the channel list.
        val home = activity.supportFragmentManager.findFragmentById(R.id.frmContent)
        assertTrue("home screen: $home", home is ChannelListFragment)
        // the rows as the list lays them out (the hot buttons above it leave room for two rows only)
        val list = home!!.requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_channel_list)
        started.idleUntil { list.adapter!!.itemCount >= 3 }
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        val texts = list.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Operations", "Security")))
    }

    /**
     * After a trip to the background, the drawer's "Log out" asks the service to log out; its
     * LOGOUT ends the session (bob is told alice left) and the main screen returns to the start screen.
     */
    @Test
    fun logoutAfterABackgroundTripReturnsToTheStartScreen() {
        val screen = mainScreen()
        val activity = screen.get()
        screen.pause().stop().restart().resume()
        activity.settle()
        StandInPeer(PreferenceManager.getDefaultSharedPreferences(started.app).getString("port", null)!!.toInt(), "bob", "bob-pass").use { bob ->
            generateSequence { shadowOf(started.app).nextStartedService }.count()
            activity.tapDrawerItem(R.string.logout)
            val logout = generateSequence { shadowOf(started.app).nextStartedService }.firstOrNull { it.action == "tasstaclient.action.LOGOUT" }
            assertTrue("the drawer's Log out reached the service", PreferenceManager.getDefaultSharedPreferences(started.app).getBoolean("isLogout", false))
            val alice = started.container.userManager.getCurrentUser().accountType
            val service = started.service!!.withIntent(logout!!).startCommand(0, 2)
            // the service stops itself, and Android destroys it
            started.idleUntil { shadowOf(service.get()).isStoppedBySelf }
            assertTrue("the service stopped itself", shadowOf(service.get()).isStoppedBySelf)
            service.destroy()
            bob.await(MessageType.UserRemove) { NorvivexProto.UserRemove.parseFrom(it).session == alice }
        }
        val end = System.currentTimeMillis() + 5_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) activity.settle()
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withoutTheServiceRunningTheMainScreenCloses() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        // The service was stopped (Android no longer lists it as running).
        shadowOf(started.app.getSystemService(ActivityManager::class.java)).setServices(emptyList())
        assertTrue(Robolectric.buildActivity(MainDrawerActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun broadcastsOpenCloseAndToggleTheDrawer() {
        val activity = openMainScreen()
        val local = LocalBroadcastManager.getInstance(started.app)
        fun send(action: String) { local.sendBroadcast(Intent(action)); activity.settle() }

        send("com.norvivex.flex.app.OPEN_MAIN_MENU")
        assertTrue(activity.isEnabled())
        // The drawer lists the features the server and user config enable.
        val drawer = activity.findViewById<View>(R.id.navigation_drawer)!!.texts()
        assertTrue(drawer.toString(), started.app.getString(R.string.feature_chat_title) in drawer && drawer.any { "alice" in it })
        send("com.norvivex.flex.app.CLOSE_MAIN_MENU")
        assertFalse(activity.isEnabled())
        send("com.norvivex.flex.app.TOGGLE_MAIN_MENU")
        assertTrue(activity.isEnabled())
        // Clearing the back stack first closes an open drawer.
        send("com.norvivex.flex.app.CLEAR_BACK_STACK")
        assertFalse(activity.isEnabled())
    }

    @Test
    fun aTapOnADrawerItemShowsItsScreen() {
        val activity = openMainScreen()
        // the drawer names the user directory as a person reads it
        assertEquals("Users", activity.getString(R.string.item_users))
        activity.tapDrawerItem(R.string.item_users)
        started.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.frmContent) is userlist2.UserListFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frmContent) is userlist2.UserListFragment)
    }

    /** A tap on a drawer item closes the drawer; an item with no screen (About) runs again on a second tap. */
    @Test
    fun aDrawerItemWithNoScreenRunsOnEveryTap() {
        val activity = openMainScreen()
        repeat(2) {
            activity.tapDrawerItem(R.string.about)
            assertEquals(com.norvivex.flex.features.about.AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            assertFalse(activity.isEnabled())
        }
    }

    /** The looks: toolbar on top, no warning bar without a warning, an opaque drawer, readable channel rows. */
    @Test
    fun theMainScreenReadsRight() {
        val activity = openMainScreen()
        fun View.top() = IntArray(2).also { getLocationInWindow(it) }[1]
        val toolbar = activity.requireViewById<View>(R.id.id_toolbar)
        val content = activity.requireViewById<View>(R.id.frmContent)
        assertTrue("toolbar ${toolbar.top()} content ${content.top()}", toolbar.top() + toolbar.height <= content.top())
        // no warning: neither the bar nor a text of it shows
        assertFalse(activity.requireViewById<View>(R.id.warningText).isShown || activity.requireViewById<View>(R.id.warningFrame).isShown)
        // the drawer panel covers what lies under it
        val drawer = activity.requireViewById<View>(R.id.navigation_drawer)
        assertEquals(255, (drawer.background as android.graphics.drawable.ColorDrawable).alpha)
        // every channel row (the current one and the others) reads clearly on its background
        val list = activity.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_channel_list)
        started.idleUntil { list.childCount >= 3 }
        for (row in (0 until list.childCount).map { list.getChildAt(it) }) {
            val name = row.requireViewById<TextView>(R.id.tvChannel)
            val background = ((row.background as android.graphics.drawable.LevelListDrawable).current as android.graphics.drawable.ColorDrawable).color
            val contrast = androidx.core.graphics.ColorUtils.calculateContrast(name.currentTextColor, background)
            assertTrue("${name.text}: contrast $contrast", contrast >= 4.5)
        }
        // the screen and its open drawer show words, none of the layouts' placeholder names
        LocalBroadcastManager.getInstance(started.app).sendBroadcast(Intent("com.norvivex.flex.app.OPEN_MAIN_MENU"))
        activity.settle()
        val shown = activity.window.decorView.texts()
        val placeholders = listOf("Item users", "View12", "Profile role", "Profile status", "Warning text", "Title dialog permission", "Header")
        assertTrue(shown.toString(), shown.isNotEmpty() && shown.none { it in placeholders })
    }

    @Test
    fun lockTaskModeIsSavedOnStopAndRestoredOnResume() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(started.app)
        val policy = started.app.getSystemService(DevicePolicyManager::class.java)!!
        val admin = DeviceAdminReceiver.adminComponent(started.app)
        val tasks = started.app.getSystemService(ActivityManager::class.java)!!
        try {
            // Lock task mode was on when the main screen last stopped; the app is device owner.
            prefs.edit().putBoolean("screen_app_lock", true).commit()
            shadowOf(policy).setDeviceOwner(admin)
            val screen = mainScreen()
            assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, tasks.lockTaskModeState)
            assertEquals(listOf(started.app.packageName), policy.getLockTaskPackages(admin).toList())

            shadowOf(tasks).setLockTaskModeState(ActivityManager.LOCK_TASK_MODE_NONE)
            screen.pause().stop()
            assertFalse(prefs.getBoolean("screen_app_lock", true))
        } finally {
            MainDrawerActivity.isScreenLocked = false
        }
    }

    /** The intent of a notification's tap names a feature (here the user list, a user picked): the main screen opens it through IntentDispatchHandler. */
    @Test
    fun anIntentNamingAFeatureOpensItsScreen() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val intent = started.container.featureManager.getFeature(userlist.UserListFeature::class.java).createIntent(started.app).putExtra("selectUserId", 1)
        val activity = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get()
        started.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.frmContent) is userlist2.UserListFragment }
        val shown = activity.supportFragmentManager.findFragmentById(R.id.frmContent)
        assertTrue("shown: $shown", shown is userlist2.UserListFragment)
        assertEquals(1, shown!!.requireArguments().getInt("selectUserId"))
    }
}
