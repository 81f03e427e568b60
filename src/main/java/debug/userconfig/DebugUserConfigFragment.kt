/*
 * Debug screen with two autocomplete inputs, both suggesting the view model's list of config
 * values. One button requests a config by the typed name, and the other posts the typed value
 * under the name shown in its label. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! access is valid only in that window. Observers bound to
 * viewLifecycleOwner fill the labels and status text from the view model's LiveData.
 */
package debug.userconfig

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.callbacks2.BaseKoinFragment
import app.config.ConfigHelper
import app.feature3.ItemDetailsSource
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.FragmentDebugUserConfigBinding

class DebugUserConfigFragment : BaseKoinFragment(), ItemDetailsSource {

    companion object {
        const val unsetCode = 0
    }

    private var binding: FragmentDebugUserConfigBinding? = null
    /**
     * NONE mode skips locking, so the first access must come from a single thread; onViewCreated
     * makes that first access on the main thread.
     */
    private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel<DebugUserConfigViewModel>(
            this,
            { ViewModelStoreHolder(viewModelStore) },
            DebugUserConfigViewModel::class,
            null
        )
    }

    val viewModel: DebugUserConfigViewModel get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val viewBinding = FragmentDebugUserConfigBinding.inflate(inflater, container, false)
        binding = viewBinding
        val result: View = viewBinding.root
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; any binding!! after this point throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.select_dialog_item,
            viewModel.uConfigValues
        )

        binding!!.run {
            // A threshold of 1 shows suggestions as soon as one character is typed.
            requestFieldInput.setThreshold(1)
            requestFieldInput.setAdapter(adapter)
            requestButton.setOnClickListener(::onRequestButtonClick)

            postFieldInput.setThreshold(1)
            postFieldInput.setAdapter(adapter)
            postButton.setOnClickListener(::onPostButtonClick)
        }

        // The same observed name goes to both labels.
        viewModel.nameLiveData.observe(viewLifecycleOwner) { name ->
            binding!!.run {
                requestFieldName.text = name
                postFieldName.text = name
            }
        }

        viewModel.statusLiveData.observe(viewLifecycleOwner) { status ->
            binding!!.statusText.text = status
        }
    }

    /**
     * The title is the fully qualified class name.
     */
    override fun getTitle(): String = DebugUserConfigFragment::class.java.name

    override fun isExpandable() = false

    override fun isSelectable() = false

    override fun getArguments2(): Bundle = requireArguments()

    private inline fun onRequestButtonClick(view: View) {
        val name = binding!!.requestFieldInput.text.toString()
        if (name.isNotBlank()) {
            viewModel.requestUserConfig(name)
        }
    }

    private inline fun onPostButtonClick(view: View) {
        // The field name comes from the post label set by nameLiveData, not from an input, so
        // nothing is posted while that label is blank.
        val name = binding!!.postFieldName.text.toString()
        val value = binding!!.postFieldInput.text.toString()
        if (name.isNotBlank() && value.isNotBlank()) {
            viewModel.postConfigToServer(name, value)
        }
    }
}
