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
import app.beacons.BeaconPlacementScreen
import app.call.events.UncaughtErrorHandler
import app.call.flow.ActionDispatcher
import app.call.flow.LevelLocationJoiner
import app.callbacks2.BaseKoinFragment
import app.callbacks5.SwitchCallback
import app.consumers.ViewEventConsumer
import app.dispatch3.EventDispatcher
import app.errors.ErrorConsumers
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.feature3.FeatureWrapper
import app.menu.ColorParser
import app.notifications.CallbackDispatcher
import app.profiles.TaskDispatcher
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
import g.j_2
import io.reactivex.Observable
import ju.t0
import app.list2.UserProfileAdapter
import app.list2.UserStatusAdapter
import userprofile.UserProfileFeature
import userprofile.UserProfileInteractor
import userprofile2.StatusItemSelectHandler

/**
 * Retained fragment: the instance, presenter, adapters and status callback outlive view
 * recreation, but binding is valid only between onCreateView and onDestroyView.
 */
public class UserProfileFragment : BaseKoinFragment(), UserProfileView {

    private var binding: FragmentUserProfileBinding? = null

    private var presenter: ActionModeController? = null

    /**
     * Assigned on each resume that finds a subscription; until then, status taps from the adapter
     * are dropped.
     */
    private var onStatusSelected: ((status: ProfileItem) -> Unit)? = null

    private val statusAdapter: UserStatusAdapter = UserStatusAdapter { status ->
        onStatusSelected?.invoke(status)
    }

    private val rolesAdapter: UserProfileAdapter = UserProfileAdapter()

    override fun showStatuses(
        statuses: List<ProfileItem>,
        selectedStatus: ProfileItem
    ) {
        // The pickers container is shown even when the status list is empty; only the status rows
        // are hidden.
        binding!!.userProfilePickers.show()
        if (statuses.isNotEmpty()) {
            binding!!.userStatusTitle.show()
            binding!!.userStatusTitleSpacer.show()
            binding!!.userStatusPicker.show()

            statusAdapter.statuses.clear()
            statusAdapter.statuses.addAll(statuses)
            statusAdapter.statuses.t0()
            statusAdapter.notifyDataSetChanged()
            // The selection is applied after the new items are in place, then the list is redrawn.
            statusAdapter.selectedStatus = selectedStatus
            statusAdapter.notifyDataSetChanged()
        } else {
            binding!!.userStatusTitle.hide()
            binding!!.userStatusTitleSpacer.hide()
            binding!!.userStatusPicker.hide()
        }
    }

    /**
     * An empty list hides the whole profile section rather than showing an empty list.
     */
    override fun showProfileEntries(profileEntries: List<ProfileEntry>) {
        if (profileEntries.isNotEmpty()) {
            binding!!.userProfileTitle.show()
            binding!!.userProfileTitleSpacer.show()
            binding!!.userProfileList.show()

            rolesAdapter.items.clear()
            rolesAdapter.items.addAll(profileEntries)
            rolesAdapter.items.t0()
            rolesAdapter.notifyDataSetChanged()
        } else {
            binding!!.userProfileTitle.hide()
            binding!!.userProfileTitleSpacer.hide()
            binding!!.userProfileList.hide()
        }
    }

    /**
     * Null hides the role row and clears its text so no earlier name stays behind.
     */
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
            binding!!.userProfileUserRole.text = ""
            binding!!.userProfileUserRole.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes; only the view and binding are rebuilt.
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
        // Releases the destroyed view hierarchy; the show methods must not run until a new view is
        // created.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // One decoration is shared by both lists, and it keeps its default divider when the
        // drawable cannot be loaded.
        val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)

        context?.let {
            val dividerDrawable = it.run {
                ContextCompat.c.b(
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

    /**
     * The presenter exists only when the activity is both j_2 and FeatureListener; otherwise
     * presenter calls do nothing.
     */
    override fun onAttach(context: Context) {
        (activity as? j_2)?.let { activity ->
            if (activity is FeatureListener) {
                presenter = ActionModeController(
                    activity,
                    activity,
                    TaskDispatcher(this, 1)
                )
            }
        }

        // Falls back to the generic title when no user name argument was passed.
        val userName = arguments?.getString("extraUserName")
            ?: resources.getString(R.string.userprofile_title)
        presenter?.updateTarget(ProfileItem.emptyStatus, userName)

        super.onAttach(context)
    }

    override fun onResume() {
        super.onResume()

        // On every resume, streams are bound to this view and registered with the disposer, and
        // onPause unbinds the view. A missing user id argument gives -1.
        FeatureWrapper(UserProfileFeature::class.java).subscribe { feature ->
            val userId = arguments?.getInt("extraUserId", -1) ?: -1
            val interactor: UserProfileInteractor =
                feature.interactor as UserProfileInteractor
            interactor.sseSubscription?.let { sseSubscription ->
                run {
                    sseSubscription.notificationSubject
                        .compose(sseSubscription.bindView(this))
                        .filter(CallbackDispatcher.positiveIntegerTest)
                        .observeOn(sseSubscription.schedulers.mainThread())
                        .subscribe(
                            ViewEventConsumer(this, 20),
                            ErrorConsumers.notificationErrorConsumer
                        )
                        .let { sseSubscription.disposer = it }

                    onStatusSelected = StatusItemSelectHandler(
                        sseSubscription
                    )
                    // Emits only after both the profile and the roles have emitted, then again
                    // whenever either one changes.
                    Observable.combineLatest(
                        sseSubscription.profileRepository.getUserProfile(
                            userId,
                            sseSubscription.pageCount
                        ),
                        sseSubscription.profileRepository.roles,
                        CallbackHandler(
                            sseSubscription,
                            userId,
                            this
                        )
                    )
                        .compose(sseSubscription.bindView(this))
                        .subscribe(
                            ListForwarder(
                                sseSubscription.profileSubject,
                                1
                            ),
                            UncaughtErrorHandler.crashReporterTwelve
                        )
                        .let { sseSubscription.disposer = it }

                    // Repeated equal profiles are skipped, and delivery moves to the main thread
                    // before the view is touched.
                    sseSubscription.profileSubject
                        .compose(sseSubscription.bindView(this))
                        .distinctUntilChanged()
                        .observeOn(sseSubscription.schedulers.mainThread())
                        .subscribe(
                            EventDispatcher(this, 29),
                            BeaconPlacementScreen.profileErrorConsumer
                        )
                        .let { sseSubscription.disposer = it }

                    // Only role updates that pass the SwitchCallback check built with this userId
                    // reach the view, deduplicated and on the main thread.
                    sseSubscription.rolesSubject
                        .compose(sseSubscription.bindView(this))
                        .filter(
                            SwitchCallback(
                                userId,
                                sseSubscription
                            )
                        )
                        .distinctUntilChanged()
                        .observeOn(sseSubscription.schedulers.mainThread())
                        .subscribe(
                            ActionDispatcher(this, 28),
                            LevelLocationJoiner.postWrappedHttpError
                        )
                        .let { sseSubscription.disposer = it }
                }
            }
        }
    }

    override fun onPause() {
        FeatureWrapper(UserProfileFeature::class.java).subscribe { feature ->
            val interactor: UserProfileInteractor =
                feature.interactor as UserProfileInteractor
            interactor.sseSubscription?.let { sseSubscription ->
                sseSubscription.userProfile = null
                sseSubscription.unbindView(this)
            }
        }

        super.onPause()
    }

    override fun showToast(resId: Int) {
        // Skipped while detached, because no context is available for the toast.
        context?.run { showToastResId(this, resId, Toast.LENGTH_SHORT) }
    }

    override fun close() {
        // Presenter release is handed to ColorParser.runInBackground; with no presenter this does
        // nothing.
        ColorParser.runInBackground {
            presenter?.release()
        }
    }

    public companion object {

        const val UNSET = 0
    }
}
