/*
 * Shows the messages of one chat, picked by a "channelId" or an "actorId" argument, with a compose
 * fragment embedded in a child container. The view model is built lazily from those arguments and
 * feeds the list, the loading state, the selection count and the message events through observers
 * bound to the view lifecycle. The options menu is rebuilt from feature actions for the resolved
 * chat entry, except in multi-select mode, where populateSelectionActions supplies select-all and
 * delete actions instead. Deletions show an undo snackbar and are confirmed only when it times
 * out. binding is valid from onCreateView to onDestroyView, and actionMenu is valid from
 * onViewCreated to onDestroy.
 */
package app.chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.accounts.DispatchingObserver
import app.callbacks.ChatFeature
import app.callbacks2.BaseKoinFragment
import app.callbacks2.ClickHandler2
import app.callbacks2.DispatchObserver
import app.callbacks2.DispatchObserver2
import app.callbacks2.EventObserver
import app.callbacks2.SecondaryClickListener
import app.callbacks2.SwitchObserver
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchCallback
import app.config.ConfigHelper
import app.feature3.ActionItem
import app.feature3.ActionItemBuilder
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.gps.MessageComposeFragment
import app.menu.MenuPopulator
import app.viewmodel.ViewModelStoreHolder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.legacy.databinding.FragmentMessageListBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import base.BaseActivity
import common.CollectionUtils

class MessageListFragment: BaseKoinFragment() {
    @get:JvmName("getViewModelInternal")
    val viewModel: MessageListViewModel by EventBus.createByMode(LazyThreadSafetyMode.NONE) {
        // The view model is resolved against this fragment's own viewModelStore, so it is scoped
        // to the fragment. Missing arguments read as -1, so newChannelArguments(7) yields the
        // parameters (actorId -1, channelId 7), in that order.
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(viewModelStore) }, MessageListViewModel::class) {
            val actorId = arguments?.getInt("actorId", -1) ?: -1
            val channelId = arguments?.getInt("channelId", -1) ?: -1
            CollectionUtils.parametersOf(actorId, channelId)
        }
    }

    /**
     * Replaced on every onViewCreated and released in onDestroy, so it stays null until the first
     * view is created.
     */
    var actionMenu: ActionModeController? = null
    /**
     * Keyed by action.title, the same value handed to MenuPopulator as the first MenuItemModel
     * field, which onOptionsItemSelected looks up by item.itemId. It is replaced by both
     * onPrepareOptionsMenu and populateSelectionActions, and it is null before either of them has
     * run.
     */
    private var menuActions: HashMap<Int, ActionItem>? = null
    private val menuRenderer by EventBus.createByMode(LazyThreadSafetyMode.SYNCHRONIZED) {
        val samTarget = getKoin()
        samTarget.get<MenuPopulator>()
    }

    private var messageSendFragment: Fragment? = null
    /**
     * Created on first access, with four handlers that each hold this fragment for item shown,
     * click, download click and long-click events.
     */
    @get:JvmName("getAdapterInternal")
    private val adapter by EventBus.createLazy { MessageAdapter(
        ItemShowedHandler(
            this
        ),
        ItemClickedHandler(
            this
        ),
        ItemDownloadClickHandler(
            this
        ),
        ItemLongClickHandler(this)
    ) }
    /**
     * Nullable because the view can be destroyed while the fragment lives on, and onDestroyView
     * clears it.
     */
    var binding: FragmentMessageListBinding? = null

    /**
     * Asking the activity to rebuild the menu leads to onPrepareOptionsMenu running again. This
     * does nothing while the fragment is detached.
     */
    fun refreshOptionsMenu() {
        EventBus.log { "invalidateOptionsMenu" }
        this.activity?.invalidateOptionsMenu()
    }

    fun getAdapter(): MessageAdapter = this.adapter

    fun getViewModel(): MessageListViewModel = this.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.log { "onCreate arguments=${this.arguments}" }
        // Without an activity there is no class loader for the factory, so no compose fragment is
        // set up.
        val activity = this.activity ?: return
        // Embed the compose fragment with the same arguments as this list
        val fragmentFactory = parentFragmentManager.fragmentFactory
        // A fresh instance is made even after recreation, and it is dropped below if the child
        // manager already restored one.
        val loadFragment = fragmentFactory.instantiate(activity.classLoader, MessageComposeFragment::class.java.name)
        loadFragment.arguments = this.arguments
        messageSendFragment = loadFragment
        val childFragmentManager = this.childFragmentManager
        val restoredFragment = childFragmentManager.findFragmentById(R.id.frameLayout_messageList_sendMessage)
        // After a configuration change the child FragmentManager has already restored the earlier
        // compose fragment, so adding another would place two in the same container.
        if (restoredFragment != null) {
            messageSendFragment = restoredFragment
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.add(R.id.frameLayout_messageList_sendMessage, loadFragment, null)
        transaction.disallowAddToBackStack()
        // commitNow runs the add synchronously, so the child is attached before the view check
        // below. The context menu is registered only if that child already has a view at this
        // point.
        transaction.commitNow()
        messageSendFragment?.view?.let { composeView ->
            registerForContextMenu(composeView)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        val inflatedBinding = FragmentMessageListBinding.inflate(inflater, container, false)
        this.binding = inflatedBinding
        return inflatedBinding.root!!
    }

    override fun onDestroy() {
        EventBus.log { "onDestroy" }
        // actionMenu is recreated in every onViewCreated, which releases the previous one; the last one is released here.
        this.actionMenu?.release()
        this.actionMenu = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment lives on.
        this.binding = null
    }

    @SuppressLint("WrongConstant")
    fun showUndoSnackbar(pressedDeletes: Int, forSelected: Boolean) {
        val res = this.resources
        // Picks the plural form by count and formats it with the same count, for example 3 gives
        // the plural text for 3 filled with "3".
        val message = res.getQuantityString(R.plurals.message_list_deleted, pressedDeletes, pressedDeletes)
        val actionResId = R.string.message_list_undo_deletion
        val snackbar = Snackbar.make(
            requireView(),
            message,
            7000
        )
        val snackbarView = snackbar.view.findViewById<TextView>(R.id.snackbar_action)
        if (snackbarView != null) {
            val undoDrawable = R.drawable.ic_undo_action
            snackbarView.setCompoundDrawablesWithIntrinsicBounds(undoDrawable, 0, 0, 0)
            val metrics = res.displayMetrics
            // Converts 3 dp to pixels, rounded: at density 2.0 this gives 3*2+0.5=6.5, which
            // becomes 6.
            val padding = (3 * metrics.density + 0.5f).toInt()
            snackbarView.compoundDrawablePadding = padding
        }
        snackbar.setAction(actionResId, ClickHandler2(this, 3))
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {

            override fun onDismissed(snackbar: Snackbar, event: Int) {
                // Deletion becomes final only when the undo window runs out
                if (event == Snackbar.Callback.DISMISS_EVENT_TIMEOUT) {
                    getViewModel().confirmDeletion(DeleteMessagesFailedRef(this@MessageListFragment))
                    // Only the caller that deletes a selected message asks to clear the selection,
                    // and populateSelectionActions passes false.
                    if (forSelected) {
                        actionMenu?.clearSelection()
                    }
                }
            }
        })
        snackbar.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        EventBus.log { "onOptionsItemSelected" }
        val actions = menuActions
        return when {
            // Feature actions collected for this chat are checked first. The chosen action is
            // passed to the activity, and the menu is refreshed because the action can change
            // which items apply.
            actions != null && actions.containsKey(item.itemId) -> {
                val listener = activity as FeatureListener?
                listener?.onStateChanged(actions[item.itemId])
                refreshOptionsMenu()
                true
            }
            item.itemId == R.id.actionDeleteMessage -> {
                getViewModel().setMultiSelectMode(true)
                true
            }
            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        EventBus.log { "onPrepareOptionsMenu" }
        // In multi-select mode the existing menu and providers are kept untouched.
        if (getViewModel().multiSelectMode.value == true) return
        // The controller's providers are reset each time, so only one ActionProvider, bound to
        // showUndoSnackbar, stays registered.
        actionMenu?.clearProviders()
        val controller = actionMenu
        if (controller != null) {
            val viewModel = getViewModel()
            val context = requireContext().applicationContext
            controller.addItemProvider(ActionProvider(viewModel, context, this::showUndoSnackbar))
        }
        menuActions = HashMap()
        // Items added to this group by the previous call are removed, so repeated prepares do not
        // stack duplicates.
        menu.removeGroup(R.id.menu_group_chat_action)
        val viewModel = getViewModel()
        val mergedActions = ArrayList<ActionItem>(64)
        val channelId = viewModel.channelId
        // A channel takes priority over a user. When both ids are -1 the entry is null, no feature
        // actions are gathered and the group stays empty.
        val entry = if (channelId != -1) {
            viewModel.chatDataRepository.takeItem(channelId)
        } else {
            val userIdentifier = viewModel.userId
            if (userIdentifier != -1) {
                viewModel.chatDataRepository.findItem(userIdentifier)
            } else {
                null
            }
        }
        val sources = viewModel.featureManager.getFeatures().takeIf { entry != null }
        sources?.forEach { source ->
            val sourceActions = source?.getItemsFor(entry) ?: return@forEach
            mergedActions.addAll(sourceActions)
        }
        // The messages action is left out of the chat's own menu
        val msgAction = mergedActions.firstOrNull { it.icon == R.drawable.selector_action_messages }?.apply {
            mergedActions.remove(this)
        }
        val logAction = LoadActionsLog(mergedActions)
        EventBus.post(logAction)
        // Sorting happens after the log post, so the log sees the collection order.
        mergedActions.sortWith(ActionItem.ORDER_COMPARATOR)
        val mergedMenuModels = ArrayList(mergedActions.map { action ->
            menuActions?.put(action.title, action)
            MenuPopulator.MenuItemModel(action.title, action.drawable, action.icon)
        })
        // Items are added under the same group id that the next call removes.
        menuRenderer.buildFromItems(menu, mergedMenuModels, R.id.menu_group_chat_action)
    }

    override fun onStop() {
        this.actionMenu?.cancel()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.log { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val layoutManager = LinearLayoutManager(context).apply {
            // The list fills from the bottom, so short chats sit against the compose area.
            this@apply.stackFromEnd = true
        }
        binding!!.messageList.layoutManager = layoutManager
        binding!!.messageList.adapter = getAdapter()
        val animator = binding!!.messageList.itemAnimator as? SimpleItemAnimator
        // Turning off change animations stops the default cross-fade when an item is updated in
        // place.
        animator?.supportsChangeAnimations = false
        getViewModel().isLoading.observe(viewLifecycleOwner, DispatchObserver(this, 6))
        binding!!.newMessagesButton.setOnClickListener(SecondaryClickListener(this, 8))
        EventBus.log(SetupActionModeLog)
        // The previous controller from an earlier view is released before it is replaced.
        actionMenu?.release()
        actionMenu = ActionModeController(
            activity as BaseActivity?,
            activity as FeatureListener?,
            DispatchCallback(this, 20)
        )
        val viewModel = getViewModel()
        // When not in multi-select mode, the first selected row is looked up and becomes the
        // controller's target again. Otherwise the selection is cleared.
        val selectedMessage = if (viewModel.isMultiSelectMode()) {
            null
        } else {
            viewModel.messagesLiveData.value.orEmpty()
                .firstOrNull { it.selected }?.rowId
                ?.let { rowId -> viewModel.messageDataRepository.getMessage(rowId) }
        }
        if (selectedMessage == null) {
            actionMenu?.clearSelection()
        } else {
            actionMenu?.updateTarget(selectedMessage, selectedMessage.text)
        }
        // Every emission of the message list goes through DeletedMessageFilter before it reaches
        // the observer.
        val filteredMessages = getViewModel().messagesLiveData.map(DeletedMessageFilter(getViewModel())::apply)
        filteredMessages.observe(viewLifecycleOwner, DispatchingObserver(this, 4))
        getViewModel().messageEvents.observe(viewLifecycleOwner, EventObserver(this, 5))
        getViewModel().multiSelectMode.observe(viewLifecycleOwner, SwitchObserver(this, 4))
        getViewModel().selectedCount.observe(viewLifecycleOwner, DispatchObserver2(this, 5))
    }

    /**
     * Builds exactly two actions, toggle first and delete second, and makes them the controller's
     * only provider.
     */
    fun populateSelectionActions() {
        actionMenu?.clearProviders()
        val viewModel = getViewModel()
        val context = requireContext().applicationContext
        val feedbackCallback: (Int) -> Unit = { showUndoSnackbar(it, false) }
        val selectedItems = ArrayList<ActionItem>(2)
        val pressedDeletions = viewModel.selectedCount.value ?: 0
        // The delete action uses green_3 when at least one message is selected and green_5 when
        // none are.
        val backgroundRes = if (pressedDeletions > 0) R.color.green_3 else R.color.green_5
        val deleteAction = ActionItemBuilder(
            context,
            ChatFeature::class.java
        ).apply {
            this.titleRes = R.string.message_list_delete_selected
            this.iconRes = R.drawable.ic_delete
            this.pressedColor = backgroundRes
            this.clickListener = SnackbarCallback(pressedDeletions, viewModel, feedbackCallback)
        }.build()
        // All counts as selected when the number of own messages equals the selected count. For
        // example, 4 own messages and 4 selected give the deselect-all title with green_5. If
        // there are 0 own messages and 0 selected, the check is also true. A null list never
        // matches.
        val allSelected = viewModel.messagesLiveData.value?.count { it.own } == pressedDeletions
        val selectColor = if (allSelected) {
            R.color.green_5
        } else {
            R.color.green_3
        }
        val toggleAction = ActionItemBuilder(
            context,
            ChatFeature::class.java
        ).apply {
            this.titleRes = if (allSelected) {
                R.string.message_list_deselect_all
            } else {
                R.string.message_list_select_all
            }
            this.iconRes = R.drawable.ic_select_all
            this.pressedColor = selectColor
            this.clickListener = CallbackAdapter(viewModel, 0)
        }.build()
        selectedItems.add(toggleAction)
        selectedItems.add(deleteAction)
        val featureListener = ActionListFilter(selectedItems)
        actionMenu?.addItemProvider(featureListener)
        // menuActions is rebuilt from the filter's output, so onOptionsItemSelected dispatches
        // these selection actions.
        menuActions = HashMap()
        (featureListener.getItemsFor(null) as List<ActionItem>?)?.forEach { action ->
            menuActions?.put(action.title, action)
        }
        // An empty target with empty text is set, since these actions apply to the selection
        // rather than to one message.
        actionMenu?.updateTarget(MessageListViewModel.ActionTarget(), "")
    }



    /**
     * Each builder sets only one key, so the view model reads the other key as -1.
     * newUserArguments stores the id under "actorId".
     */
    companion object Factory {

        fun newChannelArguments(channelId: Int): Bundle {
            EventBus.post { "createChannelArguments: channelId=$channelId" }
            val arguments = Bundle()
            arguments.putInt("channelId", channelId)
            return arguments
        }

        fun newUserArguments(userId: Int): Bundle {
            EventBus.post { "createUserArguments: userId=$userId" }
            val arguments = Bundle()
            arguments.putInt("actorId", userId)
            return arguments
        }
    }
}
