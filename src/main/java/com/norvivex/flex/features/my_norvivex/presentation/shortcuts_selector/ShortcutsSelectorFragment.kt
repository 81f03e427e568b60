/*
 * Shows the shortcuts as a grid whose adapter sends taps to ShortcutClickHandler, and redraws
 * through an observer of the view model's mapped shortcuts. The view model is resolved lazily
 * against this fragment's own ViewModelStore, and the adapter lazily wraps it. While resumed, the
 * root view takes focus and handles the back key, and the key listener is removed again on pause.
 */
package com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.callbacks2.DispatchObserver
import app.config.ConfigHelper
import app.input2.KeyHandler
import app.input2.ShortcutSelectorViewModel
import app.map6.ToolbarClickListener
import app.viewmodel.ViewModelStoreHolder
import com.norvivex.flex.legacy.databinding.FragmentShortcutsSelectorBinding
import download.EventBus
import ptt3.MediaKeyFragment
import shortcuts.ShortcutsAdapter

class ShortcutsSelectorFragment : MediaKeyFragment() {

    companion object {
        const val defaultValue = 0
    }

    private var binding: FragmentShortcutsSelectorBinding? = null
    /**
     * NONE skips locking, which holds only while access stays on the main thread, as in the
     * lifecycle callbacks here.
     */
    private val viewModel: ShortcutSelectorViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelCreator(
            this,
            ViewModelStoreSupplier(this)
        )
    )
    /**
     * Kept on the fragment rather than the view, so the same adapter is reattached when the view
     * is recreated.
     */
    private val adapter: ShortcutsAdapter by lazy {
        ShortcutsAdapter(ShortcutClickHandler(viewModel))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentShortcutsSelectorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        // Removing the key listener here pairs with setting it in onResume, so no listener stays
        // on the root while paused.
        binding!!.root.setOnKeyListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val layout = binding!!.root
        // Being focusable in touch mode is what lets the root take focus and receive key events.
        layout.isFocusableInTouchMode = true
        layout.requestFocus()
        // 2 is View.OVER_SCROLL_NEVER.
        layout.overScrollMode = 2
        layout.setOnKeyListener(KeyHandler.BACK_KEY_HANDLER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.itemGrid.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding!!.itemGrid.setLayoutManager(
            GridLayoutManager(
                context,
                if (resources.configuration.orientation == 2) 5 else 3,
                1,
                false
            )
        )

        binding!!.selectItemClose.setOnClickListener(ToolbarClickListener.shortcutsListener)
        EventBus.setSelectableBackground(binding!!.selectItemClose)

        binding!!.itemGrid.setAdapter(adapter)

        // Bound to the view's lifecycle, so updates stop after onDestroyView and resume with the
        // new view.
        viewModel.shortcutsMapped.observe(
            viewLifecycleOwner,
            DispatchObserver(this, 8)
        )
    }

    /**
     * Called once by the lazy delegate to resolve the view model through ConfigHelper, with no
     * extra parameters.
     */
    class ViewModelCreator(
        private val fragment: Fragment,
        private val viewModelStoreSupplier: () -> ViewModelStoreHolder
    ) : () -> ShortcutSelectorViewModel {
        override fun invoke(): ShortcutSelectorViewModel =
            ConfigHelper.resolveViewModel(
                fragment,
                viewModelStoreSupplier,
                ShortcutSelectorViewModel::class,
                null
            )
    }

    /**
     * Wraps this fragment's viewModelStore, so the view model is scoped to this fragment.
     */
    class ViewModelStoreSupplier(private val fragment: Fragment) : () -> ViewModelStoreHolder {
        override fun invoke(): ViewModelStoreHolder = ViewModelStoreHolder(fragment.viewModelStore)
    }
}
