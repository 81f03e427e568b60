/*
 * Shows the available shortcuts as a single-choice list. On Next, it stores the checked one as the
 * shared view model's selectedStatus and stacks SelectChannelFragment on top. The list comes from
 * shortcutsLive, observed in onCreate, and the same adapter serves both for display and for
 * looking up the checked row. Both fragments get StatusMessageViewModel through sharedViewModel,
 * so the value set here is what the channel screen reads when it builds the shortcut.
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
import app.config.StatusMessage
import app.shortcut3.Shortcut
import com.norvivex.flex.legacy.databinding.FragmentSelectItemBinding
import com.norvivex.flex.ptt100.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SelectStatusMessageFragment : BaseKoinFragment() {

    private val viewModel: StatusMessageViewModel by sharedViewModel()

    private lateinit var adapter: ListAdapter

    private var binding: FragmentSelectItemBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        logV { "onCreate" }

        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        retainInstance = true

        // Every non-null emission rebuilds the adapter with each element cast to Shortcut. The
        // binding must exist when a value arrives, since it is dereferenced with !!.
        viewModel.shortcutsLive.observeWithOldView(this) { shortcuts ->
            if (shortcuts != null) {
                val context = requireContext()
                adapter = ArrayAdapter(
                    context,
                    android.R.layout.simple_list_item_single_choice,
                    shortcuts.map { it as Shortcut }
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
        with(binding!!) {
            toolbar.inflateMenu(R.menu.menu_action_next)
            toolbar.setNavigationIcon(R.drawable.arrow_back)
            toolbar.title = getString(R.string.shortcuts_select_status_message)
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.menu_next -> {
                        try {
                            val selectedMessageItem = getSelectedStatusMessage()
                            // Set before the channel screen opens, because SelectChannelFragment
                            // reads selectedStatus from the same shared view model when Done is
                            // pressed.
                            viewModel.selectedStatus = selectedMessageItem
                            openSelectChannelFragment(selectedMessageItem)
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

    private fun getSelectedStatusMessage(): StatusMessage {
        with(binding!!) {
            val checkedItemPosition = listViewItems.checkedItemPosition
            if (checkedItemPosition == ListView.INVALID_POSITION) {
                throw IllegalStateException("item is not checked")
            }
            // The checked position indexes the adapter filled from shortcutsLive, and the row at
            // that position is cast to StatusMessage.
            return adapter.getItem(checkedItemPosition) as StatusMessage
        }
    }

    private fun openSelectChannelFragment(item: StatusMessage) {
        logV { "openSelectStatusMessageFragment item=$item" }
        requireActivity().supportFragmentManager.beginTransaction().apply {
            // Adding rather than replacing leaves this fragment, with its checked row, beneath the
            // channel screen. addToBackStack lets Back remove the channel screen and show this
            // list again.
            add(
                R.id.frameLayout_fragmentContainer,
                SelectChannelFragment::class.java,
                null,
                TAG
            )
            addToBackStack(null)
            commit()
        }
    }

    companion object {
        val TAG: String = SelectStatusMessageFragment::class.java.simpleName
    }
}
