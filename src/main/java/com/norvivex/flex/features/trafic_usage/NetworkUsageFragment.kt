/*
 * Shows sent and received byte totals for a fixed set of traffic categories in a list, and fills
 * the options menu with actions gathered from features. On each resume it reads the totals from
 * the traffic recorder, formats them and binds them to the list. It then activates the connection
 * quality feature with a shared listener, and onPause deactivates it. When that listener
 * invalidates the menu, onPrepareOptionsMenu rebuilds the items from the FeatureManager's features
 * and records them by id. A selected item is then passed to the hosting activity if that activity
 * is a FeatureListener.
 */
package com.norvivex.flex.features.trafic_usage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.callbacks2.BaseKoinFragment
import app.connect.AppComponentHolder
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.ProfileProxyListener
import app.feature3.ActionItem
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.features3.FeatureManager
import app.menu.TrafficStatsRecorder
import com.norvivex.flex.ptt100.R
import java.util.Collections

class NetworkUsageFragment : BaseKoinFragment() {

    /**
     * Read with !! when the fragment is constructed, so creating the fragment throws a
     * NullPointerException if mainService is still null at that point.
     */
    private val statistics: TrafficStatsRecorder = AppComponentHolder.mainService!!
    /**
     * Maps each menu item id, which is the action's title value, to its action; it is rebuilt on
     * every menu preparation so that clicks route only to the current items.
     */
    private val actionsById = HashMap<Int, ActionItem>()
    /**
     * The FeatureManager is looked up on first access to value, which happens during the first
     * menu preparation, not at construction.
     */
    private val lazyService = lazy { AppComponentHolder.getComponent(FeatureManager::class.java) }
    /**
     * Used in onResume and onPause to activate and deactivate the connection quality feature with
     * the same listener.
     */
    private val features = FeatureWrapper(
        ConnectionQualityFeature::class.java
    )

    /**
     * One instance is passed both to feature activation and to getItemsFor, so feature callbacks
     * and menu contributions share the same listener.
     */
    private val listener = MenuInvalidator()
    /**
     * Assigned in onCreateView; onResume dereferences it with !!, so it relies on the view having
     * been created first.
     */
    var listView: ListView? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without this call the fragment's options menu callbacks below would not be invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragmet_network_usage, container, false)
        listView = v.findViewById(R.id.list)
        return v
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only ids recorded by the last onPrepareOptionsMenu are handled here. If the activity is
        // not a FeatureListener, the click still counts as consumed but nothing is forwarded.
        if (actionsById.containsKey(item.itemId)) {
            (activity as? FeatureListener)
                ?.onStateChanged(actionsById[item.itemId])
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the activation from onResume, using the same wrapper.
        features.withFeature { feature -> feature.deactivateSource() }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The map and the menu are both cleared, so repeated preparation does not duplicate items
        // or leave stale id mappings.
        actionsById.clear()
        menu.clear()
        menu.removeGroup(R.id.menu_group_user_action)

        // The capacity of 64 is only a sizing hint; a feature returning null for getItemsFor
        // contributes nothing.
        val items = ArrayList<ActionItem>(64)
        for (source in lazyService.value.features) {
            val result = source.getItemsFor(listener)
            if (result != null) {
                items.addAll(result)
            }
        }

        // The final menu order follows ORDER_COMPARATOR, not the order in which features returned
        // their actions.
        Collections.sort(items, ActionItem.ORDER_COMPARATOR)

        for (item in items) {
            // item.title serves as both the item id (second argument) and the title (fourth
            // argument). If two actions share a title value, both appear in the menu, but the map
            // keeps only the later one, so selecting either routes to that action.
            val menuItem = menu.add(
                R.id.menu_group_user_action,
                item.title,
                0,
                item.title
            )

            menuItem.setIcon(item.icon)
            // Each action goes in the action bar when space allows and in the overflow menu
            // otherwise.
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

            actionsById.put(item.title, item)
        }

        // The base implementation runs after the menu has been fully rebuilt.
        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // One sent and one received line per traffic category
        val adapter = ArrayList<String>(100)
        // Each category number is passed to both uploadBytes and downloadBytes, and rows appear in
        // the order written here rather than in numeric order; for example, 16 and 17 come right
        // after 2.
        adapter += getString(R.string.total_tlion_sent, statistics.formatBytes(statistics.uploadBytes(0)))
        adapter += getString(R.string.total_tlion_received, statistics.formatBytes(statistics.downloadBytes(0)))
        adapter += getString(R.string.total_services_sent, statistics.formatBytes(statistics.uploadBytes(1)))
        adapter += getString(R.string.total_services_received, statistics.formatBytes(statistics.downloadBytes(1)))
        adapter += getString(R.string.total_auth_sent, statistics.formatBytes(statistics.uploadBytes(2)))
        adapter += getString(R.string.total_auth_received, statistics.formatBytes(statistics.downloadBytes(2)))
        adapter += getString(R.string.total_conn_sent, statistics.formatBytes(statistics.uploadBytes(16)))
        adapter += getString(R.string.total_conn_received, statistics.formatBytes(statistics.downloadBytes(16)))
        adapter += getString(R.string.total_connping_sent, statistics.formatBytes(statistics.uploadBytes(17)))
        adapter += getString(R.string.total_connping_received, statistics.formatBytes(statistics.downloadBytes(17)))
        adapter += getString(R.string.total_emc_sent, statistics.formatBytes(statistics.uploadBytes(3)))
        adapter += getString(R.string.total_emc_received, statistics.formatBytes(statistics.downloadBytes(3)))
        adapter += getString(R.string.total_emrg_sent, statistics.formatBytes(statistics.uploadBytes(4)))
        adapter += getString(R.string.total_emrg_received, statistics.formatBytes(statistics.downloadBytes(4)))
        adapter += getString(R.string.total_guard_sent, statistics.formatBytes(statistics.uploadBytes(5)))
        adapter += getString(R.string.total_guard_received, statistics.formatBytes(statistics.downloadBytes(5)))
        adapter += getString(R.string.total_indoor_sent, statistics.formatBytes(statistics.uploadBytes(6)))
        adapter += getString(R.string.total_indoor_received, statistics.formatBytes(statistics.downloadBytes(6)))
        adapter += getString(R.string.total_lwp_sent, statistics.formatBytes(statistics.uploadBytes(7)))
        adapter += getString(R.string.total_lwp_received, statistics.formatBytes(statistics.downloadBytes(7)))
        adapter += getString(R.string.total_map_sent, statistics.formatBytes(statistics.uploadBytes(8)))
        adapter += getString(R.string.total_map_received, statistics.formatBytes(statistics.downloadBytes(8)))
        adapter += getString(R.string.total_sse_sent, statistics.formatBytes(statistics.uploadBytes(9)))
        adapter += getString(R.string.total_sse_received, statistics.formatBytes(statistics.downloadBytes(9)))
        adapter += getString(R.string.total_ssepong_sent, statistics.formatBytes(statistics.uploadBytes(18)))
        adapter += getString(R.string.total_ssepong_received, statistics.formatBytes(statistics.downloadBytes(18)))
        adapter += getString(R.string.total_ssefilt_sent, statistics.formatBytes(statistics.uploadBytes(19)))
        adapter += getString(R.string.total_ssefilt_received, statistics.formatBytes(statistics.downloadBytes(19)))
        adapter += getString(R.string.total_wp_sent, statistics.formatBytes(statistics.uploadBytes(10)))
        adapter += getString(R.string.total_wp_received, statistics.formatBytes(statistics.downloadBytes(10)))
        adapter += getString(R.string.total_ya_sent, statistics.formatBytes(statistics.uploadBytes(11)))
        adapter += getString(R.string.total_ya_received, statistics.formatBytes(statistics.downloadBytes(11)))
        adapter += getString(R.string.total_recorder_sent, statistics.formatBytes(statistics.uploadBytes(12)))
        adapter += getString(R.string.total_recorder_received, statistics.formatBytes(statistics.downloadBytes(12)))
        adapter += getString(R.string.total_uaj_sent, statistics.formatBytes(statistics.uploadBytes(13)))
        adapter += getString(R.string.total_uaj_received, statistics.formatBytes(statistics.downloadBytes(13)))
        adapter += getString(R.string.total_updates_sent, statistics.formatBytes(statistics.uploadBytes(14)))
        adapter += getString(R.string.total_updates_received, statistics.formatBytes(statistics.downloadBytes(14)))
        adapter += getString(R.string.total_callreq_sent, statistics.formatBytes(statistics.uploadBytes(15)))
        adapter += getString(R.string.total_callreq_received, statistics.formatBytes(statistics.downloadBytes(15)))
        adapter += getString(R.string.total_email_sent, statistics.formatBytes(statistics.uploadBytes(20)))
        adapter += getString(R.string.total_email_received, statistics.formatBytes(statistics.downloadBytes(20)))
        adapter += getString(R.string.total_user_profiles_sent, statistics.formatBytes(statistics.uploadBytes(21)))
        adapter += getString(R.string.total_user_profiles_received, statistics.formatBytes(statistics.downloadBytes(21)))
        adapter += getString(R.string.total_beacon_placement_sent, statistics.formatBytes(statistics.uploadBytes(23)))
        adapter += getString(R.string.total_beacon_placement_received, statistics.formatBytes(statistics.downloadBytes(23)))
        adapter += getString(R.string.total_status_message_sent, statistics.formatBytes(statistics.uploadBytes(24)))
        adapter += getString(R.string.total_status_message_received, statistics.formatBytes(statistics.downloadBytes(24)))
        adapter += getString(R.string.total_workgroup_sent, statistics.formatBytes(statistics.uploadBytes(25)))
        adapter += getString(R.string.total_workgroup_received, statistics.formatBytes(statistics.downloadBytes(25)))

        // A new adapter is built on every resume, so the totals refresh each time the fragment
        // returns to the foreground. requireActivity throws if the fragment is not attached, and
        // simple_list_item_1 shows each string as one text1 row.
        listView!!.adapter = ArrayAdapter<String>(
            requireActivity(),
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            adapter
        )

        // Activation happens after the list is bound and is paired with deactivateSource in
        // onPause, so the feature is active only while the fragment is resumed.
        features.withFeature { feature -> feature.activate(listener) }
    }

    /**
     * Asks the activity to invalidate its options menu, which leads the framework to call
     * onPrepareOptionsMenu again and rebuild the action items.
     */
    inner class MenuInvalidator : ProfileProxyListener {
        override fun invalidateMenu() {
            // The activity is null once the fragment is detached; the safe call then skips the
            // invalidation.
            val activity = this@NetworkUsageFragment.activity
            activity?.invalidateOptionsMenu()
        }
    }
}
