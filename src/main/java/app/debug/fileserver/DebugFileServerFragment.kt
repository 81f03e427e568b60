/*
 * Shows a debug screen where the user picks a file and uploads it, with its state held in
 * FileServerViewModel. The binding exists only from onCreateView to onDestroyView, so the !! reads
 * in onViewCreated depend on that lifecycle order. Button clicks, the picker's result and changes
 * to statusText and fileName are each routed to a dispatcher object built from this fragment and
 * an integer code.
 */
package app.debug.fileserver

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callbacks2.BaseKoinFragment
import app.callbacks2.DispatchObserver2
import app.callbacks2.DispatchingClickListener
import app.callbacks2.SwitchObserver
import app.camera.ClickDispatcher
import app.config.ConfigHelper
import app.feature3.ItemDetailsSource
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.FragmentDebugFileServerBinding
import unnamed.SwitchDispatcher

class DebugFileServerFragment : BaseKoinFragment(), ItemDetailsSource {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null outside the view's lifetime, so no view is kept after onDestroyView.
     */
    var binding: FragmentDebugFileServerBinding? = null

    /**
     * NONE skips locking, which holds while first access comes from one thread; the model is
     * scoped to this fragment's own viewModelStore.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            this,
            { ViewModelStoreHolder(this.viewModelStore) },
            FileServerViewModel::class,
            null
        )
    }

    /**
     * Must be registered at construction, before the fragment is created; GetContent returns the
     * chosen Uri, or null if nothing was picked.
     */
    private val filePickerLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), SwitchDispatcher(this, 22) as ActivityResultCallback<Uri?>)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val localBinding = FragmentDebugFileServerBinding.inflate(inflater, container, false)
        binding = localBinding
        return localBinding.root
    }

    override fun getTitle(): String {
        // For example, the title is app.debug.fileserver.DebugFileServerFragment.
        val klass: Class<*> = DebugFileServerFragment::class.java
        return klass.name
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.selectButton.setOnClickListener(
            DispatchingClickListener(this, 9)
        )
        binding!!.uploadButton.setOnClickListener(ClickDispatcher(this, 4))
        // Observing with viewLifecycleOwner stops these updates once the view is destroyed.
        viewModel.statusText.observe(viewLifecycleOwner, SwitchObserver(this, 5))
        viewModel.fileName.observe(viewLifecycleOwner, DispatchObserver2(this, 6))
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun getArguments2(): Bundle {
        // Throws IllegalStateException if no arguments were set.
        val arguments: Bundle = requireArguments()
        return arguments
    }
}
