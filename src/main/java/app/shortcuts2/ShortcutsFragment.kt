/*
 * Shows the shortlisted shortcuts in a grid whose column count depends on orientation and width.
 * It lets the user reorder them by drag, open the shortcut selector, and toggle a mode that blocks
 * the back key. The view model's shortcuts LiveData feeds the adapter, and its rearrange flag
 * switches the layout between normal and rearrange looks; the menu and the drag finish button
 * write that flag. Drag moves arrive through onItemMoved, which reorders the adapter's list and
 * sends the new order back for renumbering. The binding exists only between onCreateView and
 * onDestroyView, so code using binding!! must run in that window.
 */
package app.shortcuts2

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.lifecycle.Observer
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import app.ui.shortcut.GridSpacingItemDecoration
import app.ui.shortcut.ShortcutsAdapter
import app.ui.shortcut.ShortcutsDragCallback
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.legacy.databinding.FragmentShortcutsBinding
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import java.util.Collections

class ShortcutsFragment : Fragment(), ShortcutsDragCallback.MoveListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold the view
     * after it is destroyed.
     */
    private var binding: FragmentShortcutsBinding? = null

    /**
     * Resolved on first use against this fragment's viewModelStore; NONE means no synchronization,
     * so access is expected from one thread.
     */
    private val viewModelLazy: ShortcutsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            this,
            { ViewModelStoreHolder(viewModelStore) },
            ShortcutsViewModel::class,
            null
        )
    }

    private val adapterLazy: ShortcutsAdapter by lazy {
        ShortcutsAdapter()
    }

    /**
     * Reports drag moves back to this fragment as its MoveListener and works on the same adapter
     * instance shown in the grid.
     */
    private val touchCallbackLazy: ShortcutsDragCallback by lazy {
        ShortcutsDragCallback(this, getAdapter())
    }

    private val touchHelperLazy: ItemTouchHelper by lazy {
        ItemTouchHelper(touchCallbackLazy)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Checkable items flip their checked state first, so the no-back case below passes the new
        // value to setEditMode.
        if (item.isCheckable) {
            item.isChecked = !item.isChecked
        }

        when(item.itemId) {
            R.id.action_shortcut_rearrange -> {
                getViewModel().rearrangeState.value = true
            }
            R.id.action_shortcut_add_del -> {
                openShortcutsSelector()
            }
            R.id.action_shortcut_no_back -> {
                setEditMode(item.isChecked)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_my_norvivex, menu)
        // Both reads rely on shortcutNoBack being seeded from settings; setEditMode also uses the
        // binding, so the menu must be created after onCreateView.
        menu.findItem(R.id.action_shortcut_no_back).isChecked = getViewModel().shortcutNoBack.value!!
        setEditMode(getViewModel().shortcutNoBack.value!!)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Rearrange stays disabled while rearrange mode is on; the drag finish button is what
        // turns it off.
        menu.findItem(R.id.action_shortcut_rearrange).isEnabled = !getViewModel().rearrange.value!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        binding = FragmentShortcutsBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wide landscape screens get more columns
        var spanCount = 2
        // Example: landscape at 800 dp wide gives 4 columns, landscape at 600 dp gives 3, and
        // portrait gives 2; an unknown width counts as 0, giving 3 in landscape.
        if (resources.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if ((resources.configuration?.screenWidthDp ?: 0) >= 720) {
                spanCount = 4
            }
            else {
                spanCount = 3
            }
        }
        else {
            spanCount = 2
        }

        val recyclerView = binding!!.shortcutsRecyclerView
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = GridLayoutManager(
            recyclerView.context,
            spanCount,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.adapter = getAdapter()
        // The decoration gets the same span count as the layout manager so spacing matches the
        // columns.
        recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount))

        touchHelperLazy.attachToRecyclerView(binding!!.shortcutsRecyclerView)

        binding!!.dragFinishButton.setOnClickListener {
            getViewModel().rearrangeState.value = false
        }

        binding!!.addShortcutButton.setOnClickListener { openShortcutsSelector() }

        // Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
        // destroyed.
        getViewModel().shortcuts.observe(viewLifecycleOwner, Observer {
            getAdapter().submitList(it)
        })

        getViewModel().rearrange.observe(viewLifecycleOwner, Observer {
            // Rearrange mode shrinks the grid slightly and swaps the next-screen and add buttons
            // for the finish buttons; the ?. calls skip updates if the binding is already null.
            if (it) {
                binding?.shortcutsRecyclerView?.scaleX = 0.95f
                binding?.shortcutsRecyclerView?.scaleY = 0.95f
                binding?.buttons?.visibility = View.VISIBLE
                binding?.nextScreen?.visibility = View.GONE
                binding?.addShortcutButton?.visibility = View.GONE
            }
            else {
                binding?.shortcutsRecyclerView?.scaleX = 1f
                binding?.shortcutsRecyclerView?.scaleY = 1f
                binding?.buttons?.visibility = View.GONE
                binding?.nextScreen?.visibility = View.VISIBLE
                binding?.addShortcutButton?.visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Move the item one step at a time so the others keep their order
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(getAdapter(), i, i + 1)
            }
        } else {
            for (j in fromPosition downTo toPosition + 1) {
                Collections.swap(getAdapter(), j, j - 1)
            }
        }
        // Reports a single move to the adapter, then sends the whole reordered list so the view
        // model renumbers positions and stores the changed ones.
        getAdapter().notifyItemMoved(fromPosition, toPosition)
        getViewModel().updatePositions(getAdapter().toList())
    }

    fun getViewModel(): ShortcutsViewModel {
        return viewModelLazy
    }

    fun getAdapter(): ShortcutsAdapter {
        return adapterLazy
    }

    fun openShortcutsSelector() {
        getViewModel().run {
            // Shows the selector as a dialog through the DialogController taken from the app
            // component holder.
            AppComponentHolder
                .getComponent<DialogController>(DialogController::class.java)
                .showDialog(ShortcutsSelectorFragment::class.java)
        }
    }

    fun setEditMode(enabled: Boolean) {
        // The root has to be focusable and focused to receive key events, otherwise the key
        // listener set below would never fire.
        binding!!.root.isFocusableInTouchMode = true
        binding!!.root.requestFocus()

        if (enabled) {
            binding!!.root.setOnKeyListener(BackKeyListener.INSTANCE)
        } else {
            binding!!.root.setOnKeyListener(null)
        }

        // Persists the choice in settings and mirrors it in the LiveData that onCreateOptionsMenu
        // reads.
        getViewModel().apply {
            settingsRepository.setShortcutsBlockBack(enabled)
            shortcutNoBackState.value = enabled
        }
    }
}
