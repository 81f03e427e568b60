package app.belvaren

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.callbacks2.BaseKoinFragment
import app.callbacks2.DispatchingClickListener
import app.callbacks4.DispatchAdapter
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.ui.showToastResId
import com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator.SelectReceiversActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectItemBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.SwitchDispatcher
import unnamed.SwitchDispatcher2

/**
 * Picks the one user a communication preset talks to, from a single-choice list of the visible
 * users. Confirm communicates with the checked user at once; save asks for the preset's title and
 * then stores the preset.
 */
class PresetReceiverSelectFragment : BaseKoinFragment() {

    companion object {
        val TAG: String = PresetReceiverSelectFragment::class.java.simpleName
    }

    /** The preset type and the position to create it at come from the activity's extras. */
    internal val viewModel: UserListViewModel2 by viewModel {
        val (presetType, position) = SelectReceiversActivity.parseArguments(arguments)
        parametersOf(presetType, position)
    }

    /** Non-null only between onCreateView and onDestroyView. */
    private var binding: FragmentSelectItemBinding? = null

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSelectItemBinding.inflate(inflater, container, false)
        binding = b
        return b.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.log { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.listViewItems.choiceMode = ListView.CHOICE_MODE_SINGLE
        b.toolbar.inflateMenu(R.menu.feature_communication_preset)
        b.toolbar.setTitle(viewModel.typeId)
        b.toolbar.menu.findItem(R.id.actionCommunicationPresetConfirm)?.setIcon(viewModel.typeLimit)
        b.toolbar.setNavigationIcon(R.drawable.arrow_back)
        b.toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 7))
        // Save and confirm need a checked user; without one the listener shows a toast.
        b.toolbar.setOnMenuItemClickListener(SwitchDispatcher2(this, 0))

        // Each list replaces the adapter, so the check mark is lost when the users change.
        viewModel.users.observe(viewLifecycleOwner) { users ->
            if (users != null) {
                binding?.listViewItems?.adapter =
                    ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, users)
            }
        }
        // A title computed for the save opens the title dialog.
        disposables.add(viewModel.presetTitleFlow.subscribe(SwitchDispatcher(this, 20), DispatchAdapter.CRASH_SILENT_HANDLER))
    }

    override fun onDestroyView() {
        EventBus.log { "onDestroyView" }
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    /**
     * The checked user. Throws IllegalStateException when no user is checked.
     */
    fun getCheckedReceiver(): UserItem {
        val list = binding!!.listViewItems
        val position = list.checkedItemPosition
        if (position == ListView.INVALID_POSITION) {
            throw IllegalStateException("receiver is not checked")
        }
        return list.adapter.getItem(position) as UserItem
    }

    /**
     * Computes the preset's default title for the checked user; the title dialog follows on
     * presetTitleFlow. Throws IllegalStateException when no user is checked.
     */
    fun saveCommunicationPreset() {
        val receiver = getCheckedReceiver()
        EventBus.log(SavePresetLogMessage(viewModel))
        val params = GetCommunicationPresetTitleUseCase.Params(listOf(receiver.userId), emptyList())
        disposables.add(
            viewModel.getCommunicationPresetTitleUseCase.execute(params)
                .subscribe({ viewModel.presetTitleFlow.onNext(it) }, DispatchAdapter.CRASH_SILENT_HANDLER)
        )
    }

    /**
     * Communicates with the checked user at once and closes the screen, unless the user is the
     * current one or the preset type does not allow them. Throws IllegalStateException when no user
     * is checked.
     */
    fun confirmCommunicationPreset() {
        val receiver = getCheckedReceiver()
        EventBus.log(CommunicateLogMessage(receiver))
        when {
            // A preset cannot call the user who runs it.
            receiver.userId == viewModel.userManager.getCurrentUser().userId ->
                requireContext().showToastResId(R.string.communication_preset_disabled_self_toast, 0)
            !viewModel.shortcutInteractor.isTileSelected(viewModel.type, listOf(receiver.userId), emptyList()) ->
                requireContext().showToastResId(R.string.communication_preset_disabled_single_toast, 0)
            else -> {
                viewModel.shortcutInteractor.bindTiles(requireContext(), viewModel.type, listOf(receiver.userId), emptyList())
                requireActivity().finish()
            }
        }
    }
}
