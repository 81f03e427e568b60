/*
 * Hosts a tabbed debug screen. onViewCreated sets a DebugToolsPagerAdapter on the ViewPager2 and
 * links the pager to the TabLayout, taking each tab label from the adapter's TABS list at the same
 * position.
 */
package app.debug.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.BaseKoinFragment
import app.feature3.ItemDetailsSource
import com.google.android.material.tabs.TabLayoutMediator
import com.norvivex.flex.legacy.databinding.FragmentDebugToolsBinding

class DebugToolsFragment : BaseKoinFragment(), ItemDetailsSource {

    companion object {
        const val defaultTab = 0
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView. It is nulled there so the
     * fragment does not keep a destroyed view hierarchy.
     */
    private var binding: FragmentDebugToolsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentDebugToolsBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = DebugToolsPagerAdapter(this)
        // This is non-null here because onCreateView always assigns it before onViewCreated runs.
        val binding = binding!!

        binding.pager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = DebugToolsPagerAdapter.TABS[position].first
        }.attach()
        // Moves the tab indicator to the pager's current page, so both show the same tab from the
        // start.
        binding.tabLayout.setScrollPosition(binding.pager.currentItem, 0f, true, true)
    }

    override fun getTitle(): String = DebugToolsFragment::class.java.name

    override fun isExpandable(): Boolean = false
    override fun isSelectable(): Boolean = false
    /**
     * requireArguments throws IllegalStateException if the fragment was created without arguments.
     */
    override fun getArguments2(): Bundle? = requireArguments()
}
