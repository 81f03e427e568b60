/*
 * Fragment showing a prominent disclosure with accept and cancel buttons, each wired to a
 * click-handler object built from this fragment. Its LocationPermissionViewModel is resolved
 * against the hosting activity's ViewModelStore rather than the fragment's own. It observes that
 * view model's permissionResult for as long as its view exists. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package app.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks2.ClickHandler
import app.config.ConfigHelper
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.ProminentDisclosureFragmentBinding
import unnamed.ClickRouter

class ProminentDisclosureFragment : Fragment() {
    companion object {
        val TAG: String = ProminentDisclosureFragment::class.java.simpleName
    }

    private var binding: ProminentDisclosureFragmentBinding? = null

    internal val viewModel: LocationPermissionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(requireActivity().viewModelStore) }, LocationPermissionViewModel::class, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, while its view is still
        // recreated.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProminentDisclosureFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, which the retained instance
        // would otherwise keep alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.cancelButton.setOnClickListener(ClickRouter(this, 3))

        binding!!.acceptButton.setOnClickListener(ClickHandler(this, 1))

        // Observing with viewLifecycleOwner ends the observation when the view is destroyed, even
        // though the fragment instance is retained.
        viewModel.permissionResult.observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }
}
