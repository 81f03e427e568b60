package userlist2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.bridevel.BrideVelPlugin
import app.call.flow.SwitchingCallback
import app.callbacks2.BaseKoinFragment
import app.callbacks2.DispatchingClickListener
import app.config.UserProfile2
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import base.BaseActivity
import app.feature3.CallType
import app.feature3.FeatureWrapper
import app.selection.StateHolder
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import com.norvivex.flex.legacy.databinding.UserListBinding
import extensions.hide
import extensions.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.broadcast.BroadcastCallFeature
import app.call.events.PtvMCallPresenter
import app.callgroup.PtvCallPresenter
import app.channel.debug.VideoStreamsFeature
import app.connect.AppComponentHolder
import app.dispatch3.FdxCallFeature
import app.feature3.FeatureContainer
import app.feature3.ItemSource
import app.features3.FeatureManager
import com.norvivex.flex.ptt100.R

/**
 * The user list screen: a searchable, sortable list of users. Digits typed on a keypad device go
 * into the search field, and the keys move the selection and call the selected user.
 */
class UserListFragment : BaseKoinFragment() {

    companion object {
        @JvmField
        val TAG: String = UserListFragment::class.java.simpleName

        /** The call modes of the list's menu: the feature that offers it, the call type, the item's title. */
        private val CALL_MODES: List<Triple<Class<out ItemSource>, CallType, Int>> = listOf(
            Triple(FdxCallFeature::class.java, CallType.FDX_CALL, R.string.action_user_fdx_group_call),
            Triple(PtvCallPresenter::class.java, CallType.PTV_CALL, R.string.action_user_video_group_call),
            Triple(PtvMCallPresenter::class.java, CallType.PTVM_CALL, R.string.action_user_video_group_ptvm_select),
            Triple(BroadcastCallFeature::class.java, CallType.BROADCAST_CALL, R.string.broadcast_call_action_start_title),
            Triple(VideoStreamsFeature::class.java, CallType.VIDEO_STREAMS, R.string.video_streams_call_action_start_title))
    }

    @JvmField
    var binding: UserListBinding? = null

    @JvmField
    var searchViewActive = false

    /**
     * The call type the list is checking users for; NONE when no multi-select call is set up.
     */
    @JvmField
    var usersCheckMode: CallType = CallType.NONE

    @JvmField
    var optionsMenu: Menu? = null

    @JvmField
    var callManager: ActionModeController? = null

    /**
     * Set when the user confirms the selection, before finishSelection runs.
     */
    @JvmField
    var confirmed = false

    /**
     * The text typed on the keypad; it is mirrored into the search field.
     */
    val searchInput = StringBuilder()

    val viewModel: UserListViewModel by viewModel()

    private val viewDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = UserListBinding.inflate(inflater, container, false).also { binding = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.userList.layoutManager = LinearLayoutManager(context)
        binding.userList.adapter = viewModel.getUsersPresenter()
        // The view model follows the list's view: user and channel updates while it is shown.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        binding.sortButton.setOnClickListener(UserListClickListener(this, 0))
        binding.selectAllCheckBox.setOnClickListener(DispatchingClickListener(this, 23))
        binding.searchField.run {
            setOnSearchClickListener(UserListClickListener(this@UserListFragment, 1))
            setOnQueryTextFocusChangeListener(SearchFocusListener(this, this@UserListFragment))
            setOnKeyListener(SearchKeyListener(this@UserListFragment))
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean = filterUsers(query)

                override fun onQueryTextChange(newText: String?): Boolean = filterUsers(newText)
            })
        }

        // The context actions of the selected user show in the host's action mode; its dismissal
        // clears the selection (SearchCallListener).
        callManager = ActionModeController(requireActivity() as BaseActivity, requireActivity() as FeatureListener, SearchCallListener(this))

        viewDisposables.add(
            viewModel.callStates.observeOn(AndroidSchedulers.mainThread())
                .filter { it is CallType }
                .subscribe(SortModeConsumer(this, 0))
        )
        viewDisposables.add(
            viewModel.selectUserObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(SwitchingCallback(this, 21))
        )
        viewDisposables.add(viewModel.callStates.observeOn(AndroidSchedulers.mainThread()).filter { it is CallType }.subscribe { showCallActions() })
        viewDisposables.add(viewModel.displayStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showCallActions() })
        setHasOptionsMenu(true)
        updateSearchDecorations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        callManager?.release()
        viewDisposables.clear()
        binding = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        optionsMenu = menu
        for ((_, _, title) in CALL_MODES) menu.add(Menu.NONE, title, Menu.NONE, title)
    }

    /** A call mode is offered while its feature is loaded. */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val features = AppComponentHolder.getComponent(FeatureManager::class.java)
        for ((feature, _, title) in CALL_MODES) menu.findItem(title)?.isVisible = features?.hasFeature(feature) == true
    }

    /** A call mode item puts the list in that mode: users are checked for the call, and the action mode offers the feature's group actions. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val mode = CALL_MODES.firstOrNull { it.third == item.itemId }?.second ?: return super.onOptionsItemSelected(item)
        viewModel.callStates.onNext(mode)
        return true
    }

    /** In a call mode, the action mode's target is the checked users for that call (the features' FeatureContainer). */
    private fun showCallActions() {
        val mode = viewModel.currentState()
        if (mode == CallType.NONE || mode == CallType.PINNED || mode == CallType.PRIVATE || mode == CallType.NOTIFIED) return
        callManager?.updateTarget(UsersForCall(viewModel.getUsersPresenter().selectedUsers.toList(), mode), "")
    }

    private class UsersForCall(private val users: List<UserProfile2>, private val type: CallType) : FeatureContainer {
        override fun getItems(): List<UserProfile2> = users
        override fun getCallType(): CallType = type
    }

    private fun filterUsers(query: String?): Boolean {
        val presenter = viewModel.getUsersPresenter()
        presenter.userFilter.lastQuery = query ?: ""
        presenter.refreshFilter()
        return true
    }

    /**
     * Shows the search decorations while search is active, and the select-all box while users are
     * checked for a call.
     */
    fun updateSearchDecorations() {
        val binding = binding ?: return
        if (searchViewActive) {
            binding.searchDecorIcon.show()
            binding.searchDecorText.show()
        } else {
            binding.searchDecorIcon.hide()
            binding.searchDecorText.hide()
        }
        if (usersCheckMode != CallType.NONE) binding.selectAllCheckBox.show() else binding.selectAllCheckBox.hide()
    }

    /**
     * Ends the check mode; the checked users are kept only when the selection was confirmed.
     */
    fun finishSelection() {
        if (!confirmed) {
            viewModel.getUsersPresenter().selectedUsers.clear()
        }
        confirmed = false
        callManager?.clearSelection()
        viewModel.callStates.onNext(CallType.NONE)
    }

    fun appendDigit(digit: Char) {
        searchInput.append(digit)
        binding?.searchField?.setQuery(searchInput.toString(), true)
    }

    fun selectNextUser() = moveSelection(1)

    fun selectPreviousUser() = moveSelection(-1)

    /**
     * Moves the selection by step rows; at either end of the list it stays where it is.
     */
    private fun moveSelection(step: Int) {
        val presenter = viewModel.getUsersPresenter()
        val position = presenter.selectedPosition + step
        val user: UserProfile2 = presenter.getUserAt(position) ?: return
        presenter.selectedPosition = position
        presenter.setSelectedUser(user)
        viewModel.selectUserObservable.onNext(StateHolder(user))
        binding?.userList?.scrollToPosition(position)
    }

    /**
     * Calls the selected user through the individual-call plugin, as its user actions (individual
     * and direct call) do: the plugin's call manager sends the call request. Without a selected
     * user or the plugin nothing happens.
     */
    fun callToSelectedUser(direct: Boolean) {
        val user = viewModel.getUsersPresenter().selectedUser ?: return
        FeatureWrapper(BrideVelPlugin::class.java).withFeature { plugin ->
            plugin.callManager.showContact(user)
        }
    }
}
