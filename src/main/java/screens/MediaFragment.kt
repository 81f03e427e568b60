package screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvivex.flex.legacy.databinding.FragmentMediaBinding
import io.reactivex.disposables.Disposable

/**
 * A screen holding one media view. Whoever starts media on it keeps the subscription in
 * subscription; stopping (DispatchingCallback) stops the view and disposes it.
 */
class MediaFragment : Fragment() {

    private var _binding: FragmentMediaBinding? = null

    /**
     * Throws if read before onCreateView has set _binding or after onDestroyView.
     */
    val binding get() = _binding!!

    /** The running media subscription, if any. */
    var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        subscription = null
        _binding = null
    }
}
