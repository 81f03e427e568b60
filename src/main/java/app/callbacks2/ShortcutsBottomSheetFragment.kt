/*
 * Bottom sheet listing shortcut actions: its view model, created with the host activity's state
 * flow, publishes the action list and the selected action, the observers push both into a
 * ShortcutsAdapter, and tapping a row asks the host to show that action and closes the sheet.
 */
package app.callbacks2

import app.callbacks2.GuiStateHost as IMainDrawer
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.feature3.IAction
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvivex.flex.legacy.databinding.DialogBottomNavigationShortcutsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ShortcutsBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The host activity must implement GuiStateHost; this plain cast throws ClassCastException
     * otherwise, on first use of viewModel.
     */
    private val viewModel: ShortcutsViewModel by viewModel {
        parametersOf((activity as IMainDrawer).getStateFlow())
    }

    private var binding: DialogBottomNavigationShortcutsBinding? = null

    companion object {
        /** Read by the shared observer lambdas when they start; it sets nothing on the grid. */
        const val shortcutColumns = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // context!! requires the fragment to be attached when the dialog is built.
        val bottomSheetDialog = BottomSheetDialog(context!!, theme)
        bottomSheetDialog.setOnShowListener(DialogShowListener(bottomSheetDialog))
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogBottomNavigationShortcutsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // no dimmed background behind the sheet
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter per view; the observers below fetch it back from the list, so they
        // depend on this line running first.
        binding!!.shortcutsList.adapter = ShortcutsAdapter(::onSelected)

        // Observers bound to viewLifecycleOwner stop after onDestroyView, so binding!! inside them
        // never meets the null set there. Each update replaces the whole list and rebinds every
        // row.
        viewModel.actionsLiveData.observe(viewLifecycleOwner) { actions ->
            val adapter = binding!!.shortcutsList.adapter as ShortcutsAdapter
            adapter.actions.clear()
            adapter.actions.addAll(actions)
            adapter.notifyDataSetChanged()
        }

        viewModel.selectedActionLiveData.observe(viewLifecycleOwner) { item: IAction? ->
            val adapter = binding!!.shortcutsList.adapter as ShortcutsAdapter
            adapter.selectedAction = item
            adapter.notifyDataSetChanged()
        }
    }

    private fun onSelected(item: IAction) {
        val activityContext = activity
        (activityContext as? IMainDrawer)?.showItem(item, true)
        dismiss()
    }
}
