/*
 * A screen for picking message receivers, made of a toolbar with one action, a search field, a
 * sort button and a list. In onCreate it observes the ViewModel: receiver lists replace the
 * adapter items, the sorted flag picks the sort icon, and a false close event finishes the
 * activity. The view binding exists only between onCreateView and onDestroyView, and every
 * binding!! access relies on that window. Search subscriptions live in disposables, which
 * onDestroyView clears. retainInstance keeps the fragment, its lazy adapter and its observers
 * across recreated views. finishSelection clears every checked item unless confirmed was set
 * first.
 */
package app.multisend

import io.reactivex.disposables.CompositeDisposable

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.beacon3.ResponseMapper
import app.callbacks4.DispatchCallback
import app.callbacks2.BaseKoinFragment
import app.camera.ClickDispatcher
import app.channel3.SearchFocusListener
import app.config.ConfigHelper
import app.viewmodel.ViewModelStoreHolder
import download.EventBus
import com.norvivex.flex.legacy.databinding.FragmentSelectReceiversBinding
import com.norvivex.flex.ptt100.R
import extensions.hide
import logging.logEvent
import extensions.show
import drawables.asIcon
import lifecycle.observe
import util.Disposables
import unnamed.ActionClickListener
import unnamed.ActionDispatcher2
import unnamed.ClickRouter
import unnamed.SelectorHandler
import unnamed.SwitchDispatcher

class SelectReceiversFragment : BaseKoinFragment() {

    companion object {
        /**
         * JvmField makes TAG a static field for Java callers.
         */
        @JvmField
        val TAG: String = SelectReceiversFragment::class.java.simpleName
    }

    /**
     * Any binding!! access outside the created-view window throws.
     */
    @JvmField
    var binding: FragmentSelectReceiversBinding? = null

    /**
     * It is cleared, not disposed, so the retained fragment can add subscriptions again when its
     * view is recreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * toggleSearchDecorationVisibility reads this flag to decide whether the decoration shows.
     */
    @JvmField
    var searchViewActive = false

    /**
     * Created on first getViewModel call without synchronization, and scoped to this fragment's
     * viewModelStore.
     */
    private val viewModelDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(
            this,
            { ViewModelStoreHolder(this@SelectReceiversFragment.viewModelStore) },
            ReceiversViewModel::class,
            null
        )
    }

    /**
     * The adapter gets updateAction as its callback, so it can show or hide the toolbar action.
     */
    private val adapterDelegate = lazy {
        SelectionAdapter(::updateAction)
    }

    /**
     * Set just before finishSelection when the user confirmed the selection; finishSelection
     * resets it.
     */
    var confirmed = false

    fun getViewModel() = viewModelDelegate.value

    fun getAdapter() = adapterDelegate.value

    /**
     * This needs a live binding, and it throws if called after onDestroyView.
     */
    private fun updateAction(visible: Boolean) {
        binding!!.toolbarSelectReceivers.menu.getItem(0)?.isVisible = visible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logEvent { "onCreate" }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Observers registered here survive recreated views because the instance is retained.
        retainInstance = true

        observe(getViewModel().receiversLiveData) { list ->
            list?.let {
                // The whole list is replaced each time, and null values are skipped.
                getAdapter().items = it
            }
        }
        observe(getViewModel().sortedLiveDataAlias) { data ->
            data?.let { sorted ->
                logEvent { "setupSortActions $sorted" }
                // When this value arrives the binding must exist. True shows ic_sorting_active,
                // and false shows selector_sorting.
                binding!!.searchAndSort.sortButton.setImageDrawable(
                    if (sorted) requireContext().asIcon(R.drawable.ic_sorting_active)
                    else requireContext().asIcon(
                        R.drawable.selector_sorting
                    )
                )
            }
        }
        observe(getViewModel().closeEvent) { data ->
            data?.let {
                // Only false closes the screen; a true value does nothing.
                if (!it) {
                    requireActivity().finish()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored for later binding!! use and its root is returned.
        val binding = FragmentSelectReceiversBinding.inflate(inflater, container, false).also { this.binding = it }
        return binding.root
    }

    override fun onDestroyView() {
        logEvent { "onDestroyView" }
        super.onDestroyView()
        // This drops the search-text subscription before the view it watches is gone.
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logEvent { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)
        binding!!.toolbarSelectReceivers.run {
            inflateMenu(R.menu.feature_multi_send_message)
            // The action stays hidden until the adapter calls updateAction with true.
            menu.getItem(0).isVisible = false
            title = getString(R.string.feature_multiple_send_message)
            setNavigationIcon(R.drawable.arrow_back)
            setNavigationOnClickListener(ClickDispatcher(this@SelectReceiversFragment, 3))
            // Navigation clicks go to ClickDispatcher, and menu clicks go to SwitchDispatcher.
            setOnMenuItemClickListener(SwitchDispatcher(this@SelectReceiversFragment, 18))
        }

        binding!!.searchAndSort.run {
            searchField.run {
                // The field starts collapsed and does not take focus on touch until expanded.
                isFocusableInTouchMode = false
                isIconified = true
                setOnCloseListener(DispatchCallback(this@SelectReceiversFragment, 12))
                setOnClickListener(ClickRouter(this@SelectReceiversFragment, 6))
                setOnQueryTextFocusChangeListener(SearchFocusListener(this, this@SelectReceiversFragment, 1))
                setOnSearchClickListener(ActionClickListener(this@SelectReceiversFragment, 7))
                // Skips the initial (empty) query and forwards every later change
                Disposables.add(
                    disposables,
                    EventBus.createSearchViewAdapter(searchField)
                        .WithoutInitialValue()
                        .map(ResponseMapper.sequenceToString)
                        .subscribe(ActionDispatcher2(this@SelectReceiversFragment, 14), SelectorHandler.ERROR_REPORTER_27)
                )
            }
        }

        // This shared listener is not tied to this instance.
        binding!!.searchAndSort.sortButton.setOnClickListener(MultiSendListeners.sortClick)

        binding!!.recyclerViewSelectReceivers.run {
            layoutManager = LinearLayoutManager(this@SelectReceiversFragment.context)
            // The recyclerView always gets the same lazy adapter, so a recreated view shows the
            // retained items.
            adapter = this@SelectReceiversFragment.getAdapter()
        }
    }

    /**
     * Ends the selection; the checked receivers are kept only when it was confirmed.
     */
    fun finishSelection() {
        if (!confirmed) {
            getAdapter().setAllSelected(false)
        }
        // It is reset either way, so the next unconfirmed finish clears the selection again.
        confirmed = false
    }

    fun toggleSearchDecorationVisibility() {
        logEvent { "toggleSearchDecorationVisibility: searchViewActive=$searchViewActive" }
        // True shows both decoration views and false hides them. The binding must exist for either
        // case.
        if (searchViewActive) {
            binding!!.searchAndSort.run {
                decorIcon.show()
                decorText.show()
            }
        } else {
            binding!!.searchAndSort.run {
                decorIcon.hide()
                decorText.hide()
            }
        }
    }
}
