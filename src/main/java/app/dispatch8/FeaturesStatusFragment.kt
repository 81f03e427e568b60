package app.dispatch8

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.i0_2
import androidx.recyclerview.widget.o_2
import app.callbacks2.BaseKoinFragment
import app.callbacks2.EventObserver
import app.category.CategoryAdapter
import com.norvivex.flex.legacy.databinding.FragmentFeaturesStatusBinding
import com.norvivex.flex.ptt100.R

public class FeaturesStatusFragment : BaseKoinFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Each binding!! relies on that window.
     */
    private var binding: FragmentFeaturesStatusBinding? = null

    /**
     * Thread-unsafe lazy init, so it must be first touched on the main thread.
     */
    private val viewModel: FeaturesStatusViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ks.l_2.z0(this, { tv.a_2(viewModelStore) }, FeaturesStatusViewModel::class, null)
    }

    /**
     * Built on first use, which also creates the view model it reads from.
     */
    private val adapter by lazy {
        CategoryAdapter(StatusColorRef(viewModel), viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeaturesStatusBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view hierarchy after the view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recyclerView.adapter = adapter
        binding!!.recyclerView.g(o_2(requireContext(), 1).apply {
            // Divider drawable between the list items
            val drawable = c0.a_2.c.b(
                requireContext(), R.drawable.view_divider_horizontal_space_16dp
            )
            // If the drawable cannot be resolved, the default divider is kept.
            if (drawable != null) {
                a = drawable
            }
        })
        (binding!!.recyclerView.itemAnimator as? i0_2)?.apply {
            g = false
        }

        // Renders each state update from the view model
        viewModel.state.e(viewLifecycleOwner, EventObserver(this, 8))
    }

    public companion object {
        const val DEFAULT_FLAG = 0
    }
}
