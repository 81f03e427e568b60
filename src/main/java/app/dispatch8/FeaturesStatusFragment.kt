/*
 * Displays the feature status list: onCreateView inflates the binding, onViewCreated sets up the
 * RecyclerView and subscribes to the view model's state, and onDestroyView tears this down. The
 * binding is non-null only between onCreateView and onDestroyView, so every binding!! access must
 * fall in that window. The view model and adapter are lazy fields of the fragment, so they outlive
 * each view instance.
 */
package app.dispatch8

import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.SimpleItemAnimator
import app.callbacks2.BaseKoinFragment
import app.callbacks2.EventObserver
import app.category.CategoryAdapter
import com.norvivex.flex.legacy.databinding.FragmentFeaturesStatusBinding
import com.norvivex.flex.ptt100.R

public class FeaturesStatusFragment : BaseKoinFragment() {
    private var binding: FragmentFeaturesStatusBinding? = null

    /**
     * Resolved through Koin on first access; NONE mode skips locking, so this must first be
     * touched from a single thread.
     */
    private val viewModel: FeaturesStatusViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FeaturesStatusViewModel>()
    }

    /**
     * The same view model is passed twice: wrapped in StatusColorRef for colors, and directly as
     * the second argument.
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
        // The adapter belongs to the fragment rather than the view, so it is detached here before
        // the view goes away.
        binding!!.recyclerViewCategories.adapter = null
        super.onDestroyView()
        // Cleared after super, so any binding!! from here until the next onCreateView throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recyclerViewCategories.adapter = adapter
        // The 1 is DividerItemDecoration.VERTICAL, so dividers go between rows.
        binding!!.recyclerViewCategories.addItemDecoration(DividerItemDecoration(requireContext(), 1).apply {
            // Divider drawable between the list items
            val drawable = ContextCompat.getDrawable(
                requireContext(), R.drawable.view_divider_horizontal_space_16dp
            )
            // getDrawable can return null, in which case the decoration keeps its default divider.
            if (drawable != null) {
                setDrawable(drawable)
            }
        })
        (binding!!.recyclerViewCategories.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turns off change animations so updated rows redraw in place instead of cross-fading.
            supportsChangeAnimations = false
        }

        // Renders each state update from the view model
        viewModel.state.observe(viewLifecycleOwner, EventObserver(this, 8))
    }

    public companion object {
        const val DEFAULT_FLAG = 0
    }
}
