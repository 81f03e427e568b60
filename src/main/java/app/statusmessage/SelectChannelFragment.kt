/*
 * Lets the user pick one channel from a single-choice list and, on Done, turns the status chosen
 * on the previous screen into a shortcut for that channel. It shares StatusMessageViewModel with
 * SelectStatusMessageFragment, so selectedStatus must already be set there before Done is pressed.
 * channelsLiveData fills the list, and the Done action reads the checked row back through the same
 * adapter. If no shortcut exists yet for that status and channel, one is added and the host
 * activity finishes; otherwise a toast is shown and the screen stays open.
 */
package app.statusmessage

import logging.logV
import logging.logWarn
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import app.callbacks2.BaseKoinFragment
import app.shortcut3.NamedId
import app.shortcut3.Shortcut
import app.ui.showToastResId
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.AddStatusMessageShortcutActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectItemBinding
import com.norvivex.flex.ptt100.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SelectChannelFragment : BaseKoinFragment() {

    private val viewModel: StatusMessageViewModel by sharedViewModel()

    private lateinit var adapter: ListAdapter

    private var binding: FragmentSelectItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        logV { "onCreate" }

        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The fragment instance, and with it the adapter field, is kept across configuration
        // changes while the view is recreated.
        retainInstance = true

        // Each non-null channel list replaces the adapter. Rows are NamedId values so that
        // getSelectedChannel can cast the checked item straight back. The binding is dereferenced
        // with !!, so a view must exist when a value arrives.
        viewModel.channelsLiveData.observeWithOldView(this) { channels ->
            if (channels != null) {
                val context = requireContext()
                adapter = ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_single_choice,
                    channels.map { NamedId(it.channelId, it.name) }
                )
                binding!!.listViewItems.adapter = adapter
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = FragmentSelectItemBinding.inflate(inflater, container, false)
        // Kept so the menu setup and the list callback can reach the views; onDestroyView clears
        // it.
        binding = b
        return b.rootLayout
    }

    override fun onDestroyView() {
        logV { "onDestroyView" }
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logV { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)

        fun setupMenu() {
            with(binding!!) {
                toolbar.inflateMenu(R.menu.menu_action_done)
                toolbar.setNavigationIcon(R.drawable.arrow_back)
                toolbar.title = getString(R.string.shortcuts_select_channel)
                toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
                toolbar.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.menu_done -> {
                            // getSelectedChannel throws IllegalStateException when no row is
                            // checked. The exception is only logged, and returning true still
                            // marks the tap as handled, so nothing changes on screen.
                            try {
                                val selectedChannelId = getSelectedChannel()
                                onChannelSelected(selectedChannelId)
                            } catch (e: IllegalStateException) {
                                logWarn { "setupMenu onMenuItemClick failed: ${e.message}" }
                            }
                            true
                        }
                        else -> false
                    }
                }
            }
        }

        setupMenu()
    }

    private fun onChannelSelected(b: NamedId) {
        logV { "addStatusMessageShortcut $b" }

        viewModel.apply {
            currentChannelId = b.id
            // A selectedStatus that is not a Shortcut passes id -1 to the duplicate check. A
            // shortcut is added only when none exists for this status and channel.
            if (!shortcutInteractor.hasShortcutForChannel((selectedStatus as? Shortcut)?.id ?: -1, currentChannelId)) {
                // the position is only supplied when hosted by the shortcut creator activity
                val position = (requireActivity() as? AddStatusMessageShortcutActivity)
                    ?.intent?.getIntExtra("EXTRA_POSITION", 0) ?: 0

                addShortcut(selectedStatus as Shortcut, position)
                // Finishing the activity closes the whole pick flow once the shortcut is stored.
                requireActivity().finish()

            } else {
                requireContext().showToastResId(R.string.existing_status_message_toast, 0)
            }
        }
    }

    private fun getSelectedChannel(): NamedId {
        with(binding!!) {
            val checkedItemPosition = listViewItems.checkedItemPosition
            if (checkedItemPosition == ListView.INVALID_POSITION) {
                throw IllegalStateException("item is not checked")
            }
            // The checked position indexes the adapter built from channelsLiveData, so the cast
            // matches the NamedId rows created there.
            return adapter.getItem(checkedItemPosition) as NamedId
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
