/*
 * Shows the app's navigation drawer: a header with the current user label and logo, a list of
 * selectable items, an optional account-switch button, and a role/status block. While resumed, the
 * fragment listens for user changes and binds the drawer list to the adapter held by
 * SelectionViewModel. Selections from the view model are sent to MainDrawerActivity's
 * drawerViewModel. Drawer open and close events decide when this fragment is attached to the
 * user-profile action handler as its ProfileListener view. The drawer layout, drawer view and
 * toggle are public fields that this class only reads, so they must be assigned from outside
 * before the drawer methods can act.
 */
package com.norvivex.flex.app.main.view

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvivex.flex.FontSize
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.FragmentNavigationDrawerBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.callbacks2.BaseKoinFragment
import app.callbacks2.ClickActionListener
import app.callbacks2.GuiStateHost
import app.callbacks2.NavigationDrawerUpdater
import app.util.DeviceUtils.isTablet
import app.drawer.SelectionViewModel
import app.drawer.ScrollToNextItemLog
import app.drawer.ScrollToPrevItemLog
import app.feature3.ActionItem
import app.feature3.FeatureWrapper
import io.reactivex.subjects.PublishSubject
import presentation.ItemPresenter
import app.userprofile3.ProfileItem
import app.userprofile3.Role
import app.userprofile3.Status
import userprofile3.ProfileListener
import app.menu.StackTraceCarrier
import app.menu.ColorParser.runOnMainThread
import unnamed.ClickRouter
import app.config.UserProfile2
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor
import app.users2.UserListListener
import app.users2.UserManager
import extensions.hide
import logging.log
import extensions.show
import app.wire.WireUtils

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
class NavigationDrawerFragment : BaseKoinFragment(), ProfileListener {

    private val logTag = "NavigationDrawerFragment"

    /**
     * Non-null only between onCreateView and onDestroyView; showRoles and updateUserLabel check it
     * first so late callbacks do nothing.
     */
    private var binding: FragmentNavigationDrawerBinding? = null

    /**
     * Dereferenced with !! in onConfigurationChanged and onOptionsItemSelected, so it must be set
     * before either runs.
     */
    var drawerToggle: ActionBarDrawerToggle? = null
    var drawerLayout: DrawerLayout? = null
    var drawerView: View? = null
    /**
     * Scoped to this fragment through ViewModelProvider(this), so the selection adapter outlives
     * view recreation and is rebound in each onResume.
     */
    val viewModel: SelectionViewModel by lazy {
        ViewModelProvider(this).get(SelectionViewModel::class.java)
    }

    private val userManager = ItemPresenter()
    private val userListener = UserListener()

    /**
     * Emits on every slide callback, so repeated equal values are expected; as a PublishSubject it
     * gives late subscribers only future values.
     */
    val drawerSlideOffsetSubject = PublishSubject.create<Boolean>()

    private inner class UserListener : UserListListener {
        override fun onCurrentUserUpdate() {
            // The label is rebuilt on the main thread. updateUserLabel returns early once the
            // view is destroyed.
            runOnMainThread {
                updateUserLabel()
            }
        }

        override fun onListUpdated() {
        }

        override fun onUserAdd(user: UserProfile2) {
        }

        override fun onUserUpdate(user: UserProfile2) {
        }

        override fun onUserRemove(user: UserProfile2) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forward the new configuration the drawer toggle component.
        drawerToggle!!.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              bundle: Bundle?): View {
        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)

        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu(true)

        val context = requireActivity().applicationContext
        // Tablets ignore the stored preference and always get the large size, so a tablet header
        // is 28sp whatever the setting.
        val fontSize = if (isTablet(context)) FontSize.LARGE else PreferenceStore(context).getFontSize()

        when (fontSize) {
            FontSize.SMALL -> binding!!.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            FontSize.MEDIUM -> binding!!.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            FontSize.LARGE -> binding!!.headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        }

        when {
            "brand_one".equals("brand_two", ignoreCase = true) -> binding!!.apply {
                logoImage.setImageResource(R.drawable.company_logo_aina_white)
            }
            "brand_one".equals("brand_one", ignoreCase = true) -> binding!!.apply {
                logoImage.setImageResource(R.drawable.company_logo_ptt100_white)
            }
        }

        // Switching only makes sense with a second account: one stored account hides the button,
        // two or more show it.
        binding!!.accountSwitchButton.visibility = if (PreferenceStore(context).accounts.size < 2)
            View.GONE else View.VISIBLE

        binding!!.accountSwitchButton.setOnClickListener(ClickRouter(this, 2))

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches drawerListener so drawer events stop reaching a fragment whose views are gone.
        drawerLayout?.removeDrawerListener(drawerListener)
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Forward the menu item to the drawer toggle component.
        return if (drawerToggle!!.onOptionsItemSelected(item)) true else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Stops user callbacks and hands a NavigationDrawerUpdater to the profile feature while
        // the fragment is not in the foreground.
        AppComponentHolder.unregisterObserver(userListener)
        FeatureWrapper(UserProfileFeature::class.java).withFeature(NavigationDrawerUpdater(this))
        // The adapter lives in the view model and outlives this RecyclerView, so it is detached
        // here and attached again in onResume.
        binding!!.drawerList.adapter = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unregister in onPause, so the fragment is registered only while resumed.
        AppComponentHolder.registerObserver(userListener)

        val adapter = viewModel.selection
        val context = context
        binding!!.drawerList.layoutManager = LinearLayoutManager(context)
        binding!!.drawerList.adapter = adapter

        viewModel.selectionEnabled.subscribeOnMain { selectionEnabled ->
            setDrawerOpen(selectionEnabled)
        }

        val selectedItemObservable = viewModel.selectedItemSubject.compose(StackTraceCarrier.ChainFactory(
            logTag, "onResume"))
        // Casts the host to MainDrawerActivity, so the fragment throws in any other activity.
        selectedItemObservable.subscribeOnMain { item ->
            (activity as MainDrawerActivity).drawerViewModel.navigate(item, true)
        }

        updateUserLabel()
        subscribeToProfileIfOpen()
    }

    /**
     * Attaches this fragment as the profile handler's view only while the drawer is open;
     * onDrawerOpened calls it again, and onDrawerClosed passes a NavigationDrawerUpdater to the
     * feature.
     */
    private fun subscribeToProfileIfOpen() {
        if (isDrawerOpen()) {
            val feature = FeatureWrapper(UserProfileFeature::class.java)
            feature.withFeature { interactor ->
                run {
                    (interactor.getInteractor() as UserProfileInteractor).actionHandler?.attachView(this@NavigationDrawerFragment)
                }
            }
        }
    }

    override fun showRoles(selectedRole: Role, selectedStatus: Status) {
        if (binding == null) return

        // With both role and status empty, the whole block is hidden and loses focus; otherwise
        // role and status are shown or hidden one by one.
        if (selectedRole == ProfileItem.emptyRole && selectedStatus == ProfileItem.emptyStatus) {
            binding?.profileStatusLayout?.hide()
            binding?.profileStatusLayout?.isFocusable = false
        } else {
            binding?.profileStatusLayout?.show()
            binding?.profileStatusLayout?.isFocusable = true
            binding?.profileStatusLayout?.setOnClickListener(ClickActionListener.drawerListener)

            if (selectedRole == ProfileItem.emptyRole) {
                binding?.profileRoleText?.hide()
            } else if (selectedRole.name != null) {
                binding?.profileRoleText?.show()
                binding?.profileRoleText?.text = selectedRole.name
            } else {
                binding?.profileRoleText?.hide()
            }

            if (selectedStatus == ProfileItem.emptyStatus) {
                binding?.profileStatusText?.hide()
                binding?.profileIcon?.hide()
            } else {
                if (selectedStatus.name != null) {
                    binding?.profileStatusText?.show()
                    binding?.profileStatusText?.text = selectedStatus.name
                } else {
                    binding?.profileStatusText?.hide()
                }

                // A status color of 0 counts as no color, so the icon is hidden rather than drawn.
                if (selectedStatus.color != 0) {
                    binding?.profileIcon?.show()
                    binding?.profileIcon?.setInnerColorInt(selectedStatus.color)
                    binding?.profileIcon?.setOutlineWidth(0f)
                } else {
                    binding?.profileIcon?.hide()
                }
            }
        }
    }

    /**
     * Acts only when the host activity implements GuiStateHost; in any other host the call does
     * nothing.
     */
    override fun showError(action: ActionItem) {
        val activity = activity

        if (activity is GuiStateHost) {
            activity.showItem(action)
            drawerLayout?.closeDrawers()
        }
    }

    val drawerListener = object : DrawerLayout.DrawerListener {

        override fun onDrawerOpened(drawerView: View) {
            subscribeToProfileIfOpen()
            val activity = activity

            if (activity != null) {
                WireUtils.hideKeyboard(activity, false)
            }

            if (!isAdded) {
            }
        }

        override fun onDrawerClosed(drawerView: View) {
            val feature = FeatureWrapper(UserProfileFeature::class.java)
            feature.withFeature(NavigationDrawerUpdater(this@NavigationDrawerFragment))
        }

        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // Uses a threshold of 0.8 on the slide offset: an offset of 0.5 emits false and 0.9
            // emits true.
            drawerSlideOffsetSubject.onNext(slideOffset > 0.8f)
        }
    }

    /**
     * Moves one row up; the new index goes to selectIfValid, which decides whether it is usable at
     * the list's start, and the whole list is then redrawn.
     */
    fun selectPreviousItem() {
        val adapter = viewModel.selection
        log(ScrollToPrevItemLog(adapter))
        adapter.selectIfValid(adapter.selectedPosition - 1)
        adapter.notifyDataSetChanged()
    }

    /**
     * Moves one row down; at the last row the index past the end goes to selectIfValid, and the
     * whole list is redrawn.
     */
    fun selectNextItem() {
        val adapter = viewModel.selection
        log(ScrollToNextItemLog(adapter))
        adapter.selectIfValid(adapter.selectedPosition + 1)
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing unless both drawerLayout and drawerView are set.
     */
    fun setDrawerOpen(isOpen: Boolean) {
        if (isOpen) {
            if (drawerView != null && drawerLayout != null) {
                drawerLayout!!.openDrawer(drawerView!!)
            }
        } else {
            if (drawerView != null && drawerLayout != null) {
                drawerLayout!!.closeDrawer(drawerView!!)
            }
        }
    }

    fun isDrawerOpen(): Boolean {
        // Returns false when there is no layout, but throws if the layout is set and drawerView is
        // still null.
        return (drawerLayout != null && drawerLayout!!.isDrawerOpen(drawerView!!))
    }

    fun updateUserLabel() {
        if (binding == null) return

        val manager = AppComponentHolder.getComponent(UserManager::class.java)
        val user = manager.getCurrentUser()
        // The presenter gives a pair for the current channel; its first part must be a String or
        // the cast below throws.
        val users = userManager.present(user.currentChannel)

        val builder = StringBuilder()
        builder.append(users.first as String)
        builder.append(" : ")
        builder.append(user.getName())
        // Builds the label as first part, " : ", then user name, so a first part "Ops" and the
        // name "Ann" give "Ops : Ann".
        binding!!.headerTitle.text = builder.toString()
    }

    companion object {
        const val defaultValue = 0
    }
}
