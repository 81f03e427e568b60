/*
 * Shows a debug screen with two autocomplete inputs that share one suggestion list of server field
 * names from the view model. The request and post buttons read the typed field name, and for post
 * also the value, and only log them. Each update of the view model's requestStatus and postStatus
 * is shown as a long toast. The binding exists only between onCreateView and onDestroyView, so
 * every binding!! access must stay inside that window. As an item details source, it reports
 * itself as neither selectable nor expandable.
 */
package debugconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import app.callbacks2.BaseKoinFragment
import app.config.resolveViewModel
import app.feature3.ItemDetailsSource
import logging.Logger2
import app.viewmodel.ViewModelStoreHolder

import com.norvivex.flex.legacy.databinding.FragmentDebugServerConfigBinding

class DebugServerConfigFragment : BaseKoinFragment(), ItemDetailsSource {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var binding: FragmentDebugServerConfigBinding? = null
    /**
     * Resolved on first access with no synchronization, so it must only be touched from the main
     * thread. It is scoped to this fragment's own viewModelStore.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel<DebugServerConfigViewModel> {
            ViewModelStoreHolder(viewModelStore)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = FragmentDebugServerConfigBinding.inflate(inflater, container, false)
        return this.binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed view hierarchy, so any binding!! access after this
        // point throws.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArrayAdapter(requireContext(), android.R.layout.select_dialog_item,
            viewModel.serverFieldNames)
        // A threshold of 1 makes suggestions appear after a single typed character.
        binding!!.requestFieldInput.threshold = 1
        binding!!.postFieldInput.threshold = 1
        binding!!.requestFieldInput.setAdapter(adapter)
        binding!!.postFieldInput.setAdapter(adapter)

        binding!!.requestButton.setOnClickListener {
            // Null text falls back to an empty string, so the log call never receives null.
            val fieldName = binding!!.requestFieldInput.text?.toString() ?: ""
            Logger2.log { "requestConfig" }
            Logger2.log { "requestServerConfig: fieldName=$fieldName" }
        }

        binding!!.postButton.setOnClickListener {
            val fieldName = binding!!.postFieldInput.text?.toString() ?: ""
            val fieldValue = binding!!.postValueInput.text?.toString() ?: ""
            Logger2.log { "postConfig" }
            Logger2.log { "postConfigToServer: fieldName=$fieldName, fieldValue=$fieldValue" }
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and avoids
        // stacking duplicate observers when the view is recreated.
        viewModel.requestStatus.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }

        viewModel.postStatus.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
        }
    }

    override fun getArguments2(): Bundle {
        // Throws IllegalStateException if the fragment was created without an arguments bundle.
        return requireArguments()
    }

    override fun isSelectable(): Boolean = false
    override fun isExpandable(): Boolean = false
    /**
     * Yields the fully qualified class name, debugconfig.DebugServerConfigFragment.
     */
    override fun getTitle(): String = DebugServerConfigFragment::class.java.name
}
