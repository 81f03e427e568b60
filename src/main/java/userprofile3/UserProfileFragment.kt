/*
 * Fragment that shows a user's profile as three parts: a role row, a status picker list and a
 * profile entries list, each hidden when it has nothing to show. On attach it builds a presenter
 * when the host is a BaseActivity that also implements FeatureListener, and targets it at the user
 * name from the arguments. On resume it subscribes to the profile view model's subjects. Status
 * results become toasts, combined profile and schema data feeds the status items subject, and that
 * subject and the roles subject drive showProfileEntries and showRoles on the main scheduler.
 * Adapter clicks reach the view model through onStatusSelected, and on pause the selected profile
 * is cleared and a view event is sent.
 */
package userprofile3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import userlist2.BeaconPlacementScreen
import app.call.events.UncaughtErrorHandler
import app.map5.MultiTypeHandler
import app.callbacks2.BaseKoinFragment
import app.callbacks5.SwitchCallback
import app.functions.ErrorFunction
import app.feature3.ActionModeController
import app.profiles.ProfileProxyListener
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.menu.ColorParser
import app.callbacks6.HeadsetCallbacks
import app.rx.handlers.ListForwarder
import app.ui.showToastResId
import app.userprofile2.CallbackHandler
import app.userprofile3.ProfileEntry
import app.userprofile3.ProfileItem
import extensions.hide
import extensions.show
import androidx.core.content.ContextCompat
import com.norvivex.flex.legacy.databinding.FragmentUserProfileBinding
import com.norvivex.flex.ptt100.R
import base.BaseActivity
import io.reactivex.Observable
import app.userprofile3.RoleModel
import app.list2.UserProfileAdapter
import app.list2.UserStatusAdapter
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor
import userprofile2.StatusItemSelectHandler

public class UserProfileFragment : BaseKoinFragment(), UserProfileView {

    /**
     * Non-null only between onCreateView and onDestroyView; every show method dereferences it with
     * !!, so calling one outside that window throws.
     */
    private var binding: FragmentUserProfileBinding? = null

    /**
     * Stays null unless onAttach finds a BaseActivity that is also a FeatureListener; every use
     * goes through a safe call.
     */
    private var presenter: ActionModeController? = null

    /**
     * Assigned on each onResume; until then, status clicks are dropped by the safe call in the
     * adapter callback.
     */
    private var onStatusSelected: ((status: ProfileItem) -> Unit)? = null

    /**
     * The adapter is built once per fragment instance and reads the field on every click, so a new
     * handler set in onResume takes effect without replacing the adapter.
     */
    private val statusAdapter: UserStatusAdapter = UserStatusAdapter { status ->
        onStatusSelected?.invoke(status)
    }

    private val rolesAdapter: UserProfileAdapter = UserProfileAdapter()

    override fun showStatuses(
        statuses: List<ProfileItem>,
        selectedStatus: ProfileItem
    ) {
        // The pickers container is shown even for an empty list; only the status title, spacer and
        // picker are toggled.
        binding!!.userProfilePickers.show()
        if (statuses.isNotEmpty()) {
            binding!!.userStatusTitle.show()
            binding!!.userStatusTitleSpacer.show()
            binding!!.userStatusPicker.show()

            statusAdapter.statuses.clear()
            statusAdapter.statuses.addAll(statuses)
            // sort() orders by ProfileItem's natural ordering, so incoming order is not kept; the
            // selection is set afterwards and a second refresh redraws it.
            statusAdapter.statuses.sort()
            statusAdapter.notifyDataSetChanged()
            statusAdapter.selectedStatus = selectedStatus
            statusAdapter.notifyDataSetChanged()
        } else {
            binding!!.userStatusTitle.hide()
            binding!!.userStatusTitleSpacer.hide()
            binding!!.userStatusPicker.hide()
        }
    }

    override fun showProfileEntries(profileEntries: List<ProfileEntry>) {
        if (profileEntries.isNotEmpty()) {
            binding!!.userProfileTitle.show()
            binding!!.userProfileTitleSpacer.show()
            binding!!.userProfileList.show()

            rolesAdapter.items.clear()
            rolesAdapter.items.addAll(profileEntries)
            // Entries are shown in ProfileEntry's natural order, not the order received.
            rolesAdapter.items.sort()
            rolesAdapter.notifyDataSetChanged()
        } else {
            binding!!.userProfileTitle.hide()
            binding!!.userProfileTitleSpacer.hide()
            binding!!.userProfileList.hide()
        }
    }

    override fun showRole(item: ProfileItem?) {
        binding!!.userProfilePickers.show()
        if (item != null) {
            binding!!.userRoleTitle.show()
            binding!!.userRoleTitleSpacer.show()
            binding!!.userProfileUserRole.text = item.name
            binding!!.userProfileUserRole.show()
        } else {
            binding!!.userRoleTitle.hide()
            binding!!.userRoleTitleSpacer.hide()
            // The text is cleared as well as hidden, so a later show never displays the previous
            // role's name.
            binding!!.userProfileUserRole.text = ""
            binding!!.userProfileUserRole.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its adapters and presenter, across configuration changes while
        // the view is still rebuilt, which is why the binding is reset in onDestroyView.
        setRetainInstance(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentUserProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the retained fragment does not hold a destroyed view tree.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // One decoration is shared by both lists; it gets the custom divider drawable only when
        // the context is present and the drawable resolves.
        val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)

        context?.let {
            val dividerDrawable = it.run {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.user_profile_divider
                )
            }
            if (dividerDrawable != null) {
                dividerItemDecoration.setDrawable(dividerDrawable)
            }
        }

        binding!!.userStatusPicker.let {
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = statusAdapter
            it.addItemDecoration(dividerItemDecoration)
        }

        binding!!.userProfileList.let {
            val linearLayoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.layoutManager = linearLayoutManager
            it.adapter = rolesAdapter
            it.addItemDecoration(dividerItemDecoration)
        }
    }

    override fun onAttach(context: Context) {
        (activity as? BaseActivity)?.let { activity ->
            if (activity is FeatureListener) {
                // The activity fills both of the first two parameters.
                presenter = ActionModeController(
                    activity,
                    activity,
                    ProfileProxyListener(this, 1)
                )
            }
        }

        // Falls back to the default title string when there are no arguments or the
        // "extraUserName" key is absent; the target starts with the empty status.
        val userName = arguments?.getString("extraUserName")
            ?: resources.getString(R.string.userprofile_title)
        presenter?.updateTarget(ProfileItem.emptyStatus, userName)

        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()

        FeatureWrapper(UserProfileFeature::class.java).withFeature { feature ->
            val userId = arguments?.getInt("extraUserId", -1) ?: -1
            val interactor: UserProfileInteractor =
                feature.userProfileInteractor
            // With no status view model, nothing is subscribed and onStatusSelected keeps its
            // previous value.
            interactor.statusViewModel?.let { sseSubscription ->
                run {
                    // Selection results are Int resource ids; values passing
                    // HeadsetCallbacks.positiveIntegerTest are shown as short toasts on the main
                    // scheduler.
                    sseSubscription.statusSelectedSubject
                        .compose(sseSubscription.bindView<Int>(this))
                        .filter(HeadsetCallbacks.positiveIntegerTest)
                        .observeOn(sseSubscription.schedulerProvider.mainScheduler())
                        .subscribe(
                            { resId -> showToast(resId) },
                            ErrorFunction.reportStatusUpdateFailure
                        )
                        .let { sseSubscription.disposer = it }

                    onStatusSelected = StatusItemSelectHandler(
                        sseSubscription
                    )
                    // combineLatest emits only after both the profile (for userId and pageCount)
                    // and the schema have emitted, then again whenever either emits;
                    // CallbackHandler merges each pair and ListForwarder pushes the result into
                    // statusItemsSubject.
                    Observable.combineLatest(
                        sseSubscription.profileRepository.getUserProfile(
                            userId,
                            sseSubscription.pageCount
                        ),
                        sseSubscription.profileRepository.getUserProfileSchema(),
                        CallbackHandler(
                            sseSubscription,
                            userId,
                            this
                        )
                    )
                        .compose(sseSubscription.bindView<Any>(this))
                        .subscribe(
                            ListForwarder(
                                sseSubscription.statusItemsSubject,
                                1
                            ),
                            UncaughtErrorHandler.crashReporterTwelve
                        )
                        .let { sseSubscription.disposer = it }

                    sseSubscription.statusItemsSubject
                        .compose(sseSubscription.bindView<List<ProfileEntry>>(this))
                        .distinctUntilChanged()
                        .observeOn(sseSubscription.schedulerProvider.mainScheduler())
                        .subscribe(
                            { entries -> showProfileEntries(entries) },
                            BeaconPlacementScreen.PROFILE_FAILURE_HANDLER
                        )
                        .let { sseSubscription.disposer = it }

                    sseSubscription.rolesSubject
                        .compose(sseSubscription.bindView<List<RoleModel>>(this))
                        .filter(
                            SwitchCallback(
                                userId,
                                sseSubscription
                            )
                        )
                        .distinctUntilChanged()
                        .observeOn(sseSubscription.schedulerProvider.mainScheduler())
                        .subscribe(
                            { roles -> showRoles(roles) },
                            MultiTypeHandler.LOG_POPULATE_STATUS_FAILURE
                        )
                        .let { sseSubscription.disposer = it }
                }
            }
        }
    }

    override fun onPause() {
        FeatureWrapper(UserProfileFeature::class.java).withFeature { feature ->
            val interactor: UserProfileInteractor =
                feature.userProfileInteractor
            interactor.statusViewModel?.let { sseSubscription ->
                sseSubscription.selectedUserProfile = null
                sseSubscription.onViewEvent(this)
            }
        }

        super.onPause()
    }

    override fun showToast(resId: Int) {
        // Does nothing when the fragment is detached and context is null.
        context?.run { showToastResId(resId, Toast.LENGTH_SHORT) }
    }

    /**
     * Shows the selected role and its statuses; with no selected role the role row and the status
     * rows are hidden.
     */
    private fun showRoles(roles: List<RoleModel>) {
        // Example: roles [A unselected, B selected with statuses x and y, y selected] gives
        // showRole(B.role) and showStatuses([x, y], y); if no status is selected,
        // ProfileItem.emptyStatus is passed.
        val selectedRole = roles.firstOrNull { it.selected }
        showRole(selectedRole?.role)
        val statuses = selectedRole?.statuses.orEmpty()
        showStatuses(
            statuses.map { it.status },
            statuses.firstOrNull { it.selected }?.status ?: ProfileItem.emptyStatus
        )
    }

    override fun close() {
        // The release runs inside the block passed to ColorParser.runInBackground, not directly on
        // the caller's thread.
        ColorParser.runInBackground {
            presenter?.release()
        }
    }

    public companion object {

        const val UNSET = 0
    }
}
