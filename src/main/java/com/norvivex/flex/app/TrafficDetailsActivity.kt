/*
 * Screen that shows traffic counters and a two-bar chart. On create it binds views and draws once;
 * from onResume to onPause it redraws on every emission of the main service's update subject,
 * observed on the main thread. Upload and download byte counts for indices 0 and 1 come from that
 * service, and the app's total comes from Android TrafficStats for its UID. The options menu is
 * rebuilt from the feature manager's item sources each time it is prepared, and the
 * connection-quality feature triggers that rebuild through refreshListener.
 */
package com.norvivex.flex.app

import app.feature3.ActionItem
import app.feature3.FeatureWrapper
import app.feature3.ItemSource
import android.annotation.SuppressLint
import android.content.Context
import android.net.TrafficStats
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.callbacks2.BaseFlexActivity
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.ProfileProxyListener as ConnectionQualityListener
import app.scheduler.AndroidSchedulers
import app.features3.FeatureManager
import io.reactivex.disposables.Disposable
import java.util.ArrayDeque

/**
 * Activity для отображения деталей трафика
 */
class TrafficDetailsActivity: BaseFlexActivity()
{
    private lateinit var greenBarView :ImageView
    private lateinit var redBarView :ImageView
    private lateinit var flexUpText :TextView
    private lateinit var flexDownText: TextView
    private lateinit var loneUpText :TextView
    private lateinit var loneDownText :TextView
    private lateinit var totalDataText: TextView
    /**
     * Bar heights in dp; a bar is never shorter than barMinHeight, and a full share adds at most
     * barMaxHeight times the landscape factor on top.
     */
    private val barMaxHeight = 200
    private val barMinHeight = 4
    private lateinit var sessionManager : FeatureManager
    /**
     * Read when the activity object is constructed; the !! throws if the main service is not set
     * yet.
     */
    private val trafficStats = AppComponentHolder.mainService!!
    /**
     * The traffic updates observed from onResume until onPause.
     */
    private var trafficUpdates: Disposable? = null

    private fun dpToPx(dp: Float, context: Context): Float
    {
        // Scales by densityDpi over the 160 dpi baseline, so 10 dp at 320 dpi gives 20 px.
        return dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    /**
     * Устанавливает размеры зеленых и красных полос диаграммы, в зависимости от количества трафика
     * и ориентации экрана телефона
     */
    private fun updateBarLayout(lonePeerDataAmount: Long, flexDataAmount: Long)
    {
        val metrics = application.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val xScaleFactor = 0.4f
        // width / height is integer division, so a 1920x1080 landscape screen gives 1 * 0.4 = 0.4,
        // while portrait keeps 1.
        val ratioRY = if (width > height) width / height * xScaleFactor else 1f
        var flexDataHeight = barMinHeight
        var lonePeerDataHeight = barMinHeight
        val totalDataAmount = lonePeerDataAmount + flexDataAmount
        // With no traffic both bars keep the minimum height, which also avoids dividing by zero.
        if (totalDataAmount > 0L)
        {
            val total = totalDataAmount.toFloat()
            // Each bar gets its share of the total; e.g. 300 and 100 bytes in portrait give
            // 300/400*200+4 = 154 dp and 54 dp.
            flexDataHeight = (flexDataAmount / total * barMaxHeight * ratioRY + barMinHeight).toInt()
            lonePeerDataHeight = (lonePeerDataAmount / total * barMaxHeight * ratioRY + barMinHeight).toInt()
        }
        greenBarView.layoutParams.height = dpToPx(lonePeerDataHeight.toFloat(), applicationContext).toInt()
        // Assigning the same params back is what makes the view lay out again with the new height.
        greenBarView.layoutParams = greenBarView.layoutParams
        redBarView.layoutParams.height = dpToPx(flexDataHeight.toFloat(), applicationContext).toInt()
        redBarView.layoutParams = redBarView.layoutParams
    }

    @SuppressLint("SetTextI18n")
    @Synchronized
    private fun updateTrafficViews()
    {
        val flexUp = trafficStats.uploadBytes(0)
        val flexDown = trafficStats.downloadBytes(0)

        val loneUp = trafficStats.uploadBytes(1)
        val loneDown = trafficStats.downloadBytes(1)

        flexUpText.text = trafficStats.formatBytes(flexUp)
        flexDownText.text = trafficStats.formatBytes(flexDown)
        loneUpText.text = trafficStats.formatBytes(loneUp)
        loneDownText.text = trafficStats.formatBytes(loneDown)

        updateBarLayout(flexUp + flexDown, loneUp + loneDown)

        val packageManager = applicationContext.packageManager
        // If the UID lookup throws, the stack trace is printed and the totals are read for UID 0.
        var applicationUid = 0
        try
        {
            val applicationInfo = packageManager.getApplicationInfo(applicationContext.packageName, 0)
            applicationUid = applicationInfo.uid
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }

        val totalData = TrafficStats.getUidRxBytes(applicationUid) + TrafficStats.getUidTxBytes(applicationUid)
        // Hidden when the sum is zero or less; TrafficStats reports unsupported counters as -1.
        if (totalData > 0L)
        {
            totalDataText.visibility = View.VISIBLE
            totalDataText.text = getString(R.string.traffic_consumed) + " " + trafficStats.formatBytes(totalData)
        }
        else totalDataText.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_details)

        sessionManager = AppComponentHolder.instance!!.getComponent(FeatureManager::class.java)
        val myToolbar = findViewById<Toolbar>(R.id.id_toolbar)
        setSupportActionBar(myToolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        greenBarView = findViewById<View>(R.id.greenbar_iv) as ImageView
        redBarView= findViewById<View>(R.id.redbar_iv) as ImageView
        flexUpText = findViewById<View>(R.id.flex_up_tv) as TextView
        flexDownText = findViewById<View>(R.id.flex_down_tv) as TextView
        loneUpText = findViewById<View>(R.id.lone_up_tv) as TextView
        loneDownText = findViewById<View>(R.id.lone_down_tv) as TextView
        totalDataText = findViewById<View>(R.id.totData_tv) as TextView
        updateTrafficViews()
    }

    /**
     * Keyed by each item's title resource id, which also serves as the menu item id; rebuilt in
     * onPrepareOptionsMenu.
     */
    private val actionItemsById = HashMap<Int, ActionItem>() //пункты действий меню, id там - titleId пункта

    private val eventHolder = FeatureWrapper(ConnectionQualityFeature::class.java)

    internal val refreshListener = object: ConnectionQualityListener
    {
        override fun invalidateMenu()
        {
            // Makes Android call onPrepareOptionsMenu again, so the items are collected anew.
            invalidateOptionsMenu()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Ids not found here, such as framework items, fall through to the default handling.
        if(actionItemsById.containsKey(item.itemId))
        {
            val actionItem:ActionItem? = actionItemsById[item.itemId]
            if (actionItem != null)
            {
                actionItem.performAction(this)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause()
    {
        super.onPause()
        // Undoes the activation done in onResume, and disposing stops redraws while the activity
        // is not in the foreground.
        eventHolder.onEnabled { callFeature -> callFeature.deactivateSource() }
        trafficUpdates?.dispose()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean
    {
        // Clearing first means every preparation starts from an empty menu instead of adding
        // duplicates.
        menu.clear()
        menu.removeGroup(R.id.menu_group_user_action)

        actionItemsById.clear()
        val actionItems = ArrayList<ActionItem>(64)
        // The cast throws if getFeatures returns another collection type; sources that return null
        // are skipped.
        for (source in sessionManager.getFeatures() as ArrayDeque<ItemSource>)
        {
            val sourceActionItems = source.getItemsFor(refreshListener)
            if (sourceActionItems == null)
            {
                continue
            }
            actionItems.addAll(sourceActionItems)
        }
        // Items from all sources are merged and sorted by ORDER_COMPARATOR, so menu position does
        // not depend on source order.
        actionItems.sortWith(ActionItem.ORDER_COMPARATOR)

        for (actionItem in actionItems)
        {
            val menuItem = menu.add(R.id.menu_group_user_action, actionItem.title, Menu.NONE, actionItem.title)
            menuItem.setIcon(actionItem.icon)
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            // A later item with the same title replaces the earlier one in the map.
            actionItemsById[actionItem.title] = actionItem
        }

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume()
    {
        super.onResume()
        // The subscription is kept so onPause can dispose it; each emission redraws counters and
        // bars on the main thread.
        trafficUpdates = AppComponentHolder.mainService!!.updateSubject.observeOn(AndroidSchedulers.mainThread()).doOnNext { updateTrafficViews() }.subscribe()
        eventHolder.onEnabled(callAction = {callFeature->
            callFeature.activate(refreshListener)
        })
    }

    companion object
    {
        private const val DEFAULT_INT = 0
    }
}
