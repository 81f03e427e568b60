/*
 * Shows a list of channel and user receivers that can be selected, backed by a FilterViewModel
 * built from the fragment's arguments. The view model's item list is pushed into a
 * SelectionAdapter. After each update the adapter passes its any-selected flag through
 * UpdateMenuActionsReference to updateMenuActions, which shows or hides the save and confirm
 * toolbar actions. The view binding exists only between onCreateView and onDestroyView, and the
 * observers and subscriptions that touch it dereference it with !!. Title requests from the view
 * model open a dialog that works on a snapshot of the selected ids.
 */
package app.filter

import androidx.appcompat.content.res.AppCompatResources
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions2.RxHandler
import app.beacon3.BeaconStateMapper
import app.callbacks4.DispatchCallback
import app.callbacks2.BaseKoinFragment
import app.callbacks2.DispatchingClickListener
import app.callbacks3.CallbackAdapter
import app.callbacks4.DispatchAdapter
import app.config.hide
import app.dialog2.PresetTitleDialog
import logging.logD
import app.config.show
import app.multisend.MultiSendListeners
import app.selection2.SelectableBase
import download.EventBus
import app.selection2.ChoiceItem
import app.selection2.ToggleItem
import lifecycle.observe
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectReceiversBinding
import com.norvivex.flex.ptt100.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.addDisposable
import unnamed.ActionDispatcher2
import unnamed.SwitchDispatcher2

class SelectReceiversFragment : BaseKoinFragment() {

    companion object {
        val TAG: String = SelectReceiversFragment::class.java.simpleName
    }

    /**
     * Assigned in onCreateView and reset to null in onDestroyView, so each !! access assumes the
     * view currently exists.
     */
    private var binding: FragmentSelectReceiversBinding? = null
    /**
     * Starts false; updateSearchDecoration reads it to decide whether the search decoration icon
     * and text are shown.
     */
    private var searchViewActive = false

    /**
     * Holds the search-text and queryEvents subscriptions made in onViewCreated; clear() disposes
     * them but keeps the container usable, so a recreated view can add new ones.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Koin creates the view model on first access and passes the receiver type and count parsed
     * from the arguments as its parameters, so the arguments must already be set by then.
     */
    val viewModel: FilterViewModel by viewModel {
        val (receiverType, count) = SelectReceiversActivity.parseArguments(arguments)
        parametersOf(receiverType, count)
    }

    /**
     * Created on first use; its callback receives anySelected() after every items assignment and
     * forwards it to updateMenuActions.
     */
    private val selectionAdapter by lazy {
        SelectionAdapter(
            UpdateMenuActionsReference(this)
        )
    }

    /**
     * Non-selectable entries such as headers are dropped, and the selected ones are split by type:
     * ToggleItem indices go first and ChoiceItem indices second. For example, a selected
     * ToggleItem with index 4 and a selected ChoiceItem with index 7 give ([4], [7]). Any other
     * selectable subtype throws.
     */
    val selectedReceiverIds: Pair<List<Int>, List<Int>>
        get() {
            return selectionAdapter.items
                .filterIsInstance<SelectableBase>()
                .filter { it.isSelected() }
                .partition {
                    when (it) {
                        is ChoiceItem -> false
                        is ToggleItem -> true
                        else -> throw IllegalArgumentException("unknown parcel receiver ${it::class.java.simpleName}")
                    }
                }
                .run {
                    first.map { it.index } to second.map { it.index }
                }
        }

    /**
     * True hides the search decoration icon and text, and false shows them; the binding must
     * exist.
     */
    fun updateSearchDecoration() {
        logD { "toggleSearchDecorationVisibility: searchViewActive=$searchViewActive" }

        searchViewActive.let {
            if (it) {
                binding!!.searchAndSort.decorIcon.hide()
                binding!!.searchAndSort.decorText.hide()
            } else {
                binding!!.searchAndSort.decorIcon.show()
                binding!!.searchAndSort.decorText.show()
            }
        }
    }

    /**
     * typeCode and maxCount are passed to the Int overloads of setTitle and setIcon, so they act
     * as resource ids. Both actions are visible only while something is selected, and the safe
     * calls skip any item the menu does not contain.
     */
    fun updateMenuActions(isAnySelected: Boolean) {
        val saveAction = binding!!.toolbarSelectReceivers.menu.findItem(R.id.actionCommunicationPresetSave)
        val confirmAction = binding!!.toolbarSelectReceivers.menu.findItem(R.id.actionCommunicationPresetConfirm)

        confirmAction?.setTitle(viewModel.typeCode)
        confirmAction?.setIcon(viewModel.maxCount)
        saveAction?.setVisible(isAnySelected)
        confirmAction?.setVisible(isAnySelected)
    }

    /** Asks for the preset's title, suggesting [title]; the chosen one saves the preset of the selected receivers. */
    fun showTitleDialog(title: String) {
        // The ids are captured once when the dialog opens, and the validator and the apply action
        // share that snapshot, so later selection changes do not reach them.
        val (userIds, channelIds) = selectedReceiverIds
        PresetTitleDialog(requireContext(), title, CustomTitleValidator(this, userIds, channelIds), ApplyCustomTitleAction(this, userIds, channelIds)).show()
    }

    @SuppressLint("FragmentLiveDataObserve", "NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        logD { "onCreate" }

        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Only non-null lists replace the adapter's items, and each assignment triggers a full
        // refresh and a menu update.
        observe(viewModel.itemsLive) { entries ->
            if (entries != null) {
                selectionAdapter.items = entries
            }
        }

        // True shows the active sorting icon and false the selector drawable; this observer
        // dereferences the binding, so it needs a live view.
        observe(viewModel.loadingStateLive) { loading ->
            if (loading != null) {
                logD(SortSetupLog(loading))
                binding!!.searchAndSort.sortButton.setImageDrawable(
                    if (loading) AppCompatResources.getDrawable(requireContext(), R.drawable.ic_sorting_active)
                    else AppCompatResources.getDrawable(requireContext(), R.drawable.selector_sorting)
                )
            }
        }

        // Only a false value finishes the hosting activity; null and true are ignored.
        observe(viewModel.sortedFlag) {
            if (it != null) {
                if (!it) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, and kept until onDestroyView.
        binding = FragmentSelectReceiversBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        logD { "onDestroyView" }

        super.onDestroyView()

        // Subscriptions are cleared before the binding is dropped, so no emission reaches a null
        // binding.
        disposables.clear()

        binding = null
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logD { "onViewCreated" }

        super.onViewCreated(view, savedInstanceState)

        // The menu must be inflated first, or findItem would return null and
        // updateMenuActions(false) would not hide the actions.
        binding!!.toolbarSelectReceivers.inflateMenu(R.menu.feature_communication_preset)
        updateMenuActions(false)

        binding!!.toolbarSelectReceivers.setTitle(getString(R.string.communication_preset_creation_title_multiple))
        binding!!.toolbarSelectReceivers.setNavigationIcon(R.drawable.arrow_back)
        binding!!.toolbarSelectReceivers.setNavigationOnClickListener(
            ToolbarClickListener(this, 0)
        )
        binding!!.toolbarSelectReceivers.setOnMenuItemClickListener(
            ActionDispatcher2(this, 15)
        )

        // The search field starts iconified and does not take focus from a touch.
        binding!!.searchAndSort.searchField.apply {
            isFocusableInTouchMode = false
            isIconified = true
            setOnCloseListener(CallbackAdapter(this@SelectReceiversFragment, 16))
            setOnClickListener(ToolbarClickListener(this@SelectReceiversFragment, 1))
            setOnQueryTextFocusChangeListener(
                SearchFocusListener(this, this@SelectReceiversFragment)
            )
            setOnSearchClickListener(DispatchingClickListener(this@SelectReceiversFragment, 6))
        }

        // Search-text changes are emitted without the initial value, converted to String and
        // passed to the dispatcher.
        disposables.addDisposable(
            EventBus.createSearchViewAdapter(binding!!.searchAndSort.searchField)
                .WithoutInitialValue()
                .map(BeaconStateMapper.charSequenceString)
                .subscribe(SwitchDispatcher2(this, 18), DispatchAdapter.ERROR_HANDLER)
        )

        binding!!.searchAndSort.sortButton.setOnClickListener(MultiSendListeners.sortClick)

        // Each suggested title emitted by the view model opens the title dialog.
        disposables.addDisposable(
            viewModel.queryEvents
                .subscribe({ showTitleDialog(it) }, RxHandler.AUTH_ERROR)
        )

        // The layout manager is set before the adapter is attached.
        binding!!.recyclerViewSelectReceivers.setLayoutManager(LinearLayoutManager(context))
        binding!!.recyclerViewSelectReceivers.adapter = selectionAdapter
    }

}
