/*
 * Shows a bottom navigation panel whose buttons and checked item follow a CountViewModel, which is
 * built from the host activity's state flow. The view binding exists only between onCreateView and
 * onDestroyView. Once the view is created, the actions LiveData feeds a BindingObserver and the
 * count LiveData drives updateSelection. Both observers are tied to the view lifecycle, so no
 * update reaches a destroyed view.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import app.feature3.IAction
import com.norvivex.flex.legacy.databinding.FragmentBottomNavigationPanelBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import logging.log

class BottomNavFragment : Fragment() {

    /**
     * The host activity must implement GuiStateHost, because Koin passes its state flow to the
     * view model as a creation parameter.
     */
    val viewModel: CountViewModel by viewModel {
        parametersOf((activity as GuiStateHost).getStateFlow())
    }
    private var binding: FragmentBottomNavigationPanelBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBottomNavigationPanelBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.actionsLiveData.observe(viewLifecycleOwner, BindingObserver(this, 0))
        viewModel.countLiveData.observe(viewLifecycleOwner) { itemId: Int ->
            updateSelection(itemId)
        }
    }

    // An item id of -1 means that no item is selected
    fun updateSelection(itemId: Int) {
        log {
            "updateSelection: $itemId:${
                if (itemId != -1) getString(itemId) else ""
            }"
        }
        binding!!.navigation.menu.run {
            // The selection is cleared both for -1 and for any id the menu does not contain, so a
            // stale id unchecks everything instead of failing.
            if (findItem(itemId) == null || itemId == -1) {
                // Exclusive checking is switched off while unchecking, so each item can be cleared
                // on its own. It is switched back on afterwards, so later selections stay single.
                setGroupCheckable(0, true, false)
                val itemCount = size()
                for (i in 0 until itemCount) {
                    getItem(i).isChecked = false
                }
                setGroupCheckable(0, true, true)
            } else {
                findItem(itemId)?.let {
                    it.isChecked = true
                }
            }
        }
    }

    companion object
}
