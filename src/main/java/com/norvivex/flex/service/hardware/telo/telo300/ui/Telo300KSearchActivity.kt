/*
 * Runs a keypad-driven user search on a small screen. Digit keys build a query of at most four
 * characters, and each change redraws the first line and passes the query to
 * SearchViewModel.search. The view model's searchResult then fills the name and status lines. The
 * same view model holds history, historyIndex and selectedId, which the arrow keys step through.
 * MENU (on TELO300K) or DPAD_CENTER acts on selectedId and closes the screen only when it is above
 * zero. binding is lateinit and set in onCreate, and every later handler relies on it.
 */
package com.norvivex.flex.service.hardware.telo.telo300.ui

import app.config.ConfigHelper
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.WindowManager
import rx.dispatch.SearchViewModel
import device.DeviceModels
import download.EventBus
import com.norvivex.flex.hardware.databinding.ActivityTelo300kSearchBinding
import com.norvivex.flex.ptt100.R
import base.BaseActivity
import model.SubjectOwner
import app.viewmodel.ViewModelStoreHolder

class Telo300KSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityTelo300kSearchBinding
    /**
     * The view model is not resolved until searchViewModel is first read, and it is looked up
     * against this activity's viewModelStore.
     */
    private val viewModelLazy: Lazy<SearchViewModel> = EventBus.createByMode(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(viewModelStore) }, SearchViewModel::class, null)
    }
    private val searchViewModel
        get() = viewModelLazy.value
    /**
     * Holds the typed query. appendSearchChar caps it at four characters, which matches the
     * initial capacity of 4.
     */
    private val searchFilter = StringBuffer(4)

    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.log { "onCreate" }

        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityTelo300kSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Compact layout for the small display
        if (DeviceModels.isCurrent(SubjectOwner.TELO300K)) {
            // These sizes are raw pixels, as LayoutParams use. The three line heights 20 + 24 + 18
            // = 62 fit inside the 64-high root, and width -1 is MATCH_PARENT, so each line spans
            // the root.
            binding.binaryScreenRootLayout.apply {
                layoutParams = layoutParams.apply {
                    width = 128
                    height = 64
                }
            }
            binding.firstLineLayout.apply {
                layoutParams = layoutParams.apply {
                    width = -1
                    height = 20
                }
            }
            binding.secondLineLayout.apply {
                layoutParams = layoutParams.apply {
                    width = -1
                    height = 24
                }
            }
            binding.thirdLineLayout.apply {
                layoutParams = layoutParams.apply {
                    width = -1
                    height = 18
                }
            }

            binding.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.callText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        // A null result is ignored and the previous text stays on screen. An empty name means no
        // match, so the second line is cleared and the status shows the no-user string; otherwise
        // the status depends on isOnline.
        searchViewModel.searchResult.observe(this) { result ->
            if (result != null) {
                val (targetName, isOnline) = result
                if (targetName.isEmpty()) {
                    binding.secondLineText.text = ""
                    binding.callText.text = getString(R.string.telo_search_no_user)
                } else {
                    binding.secondLineText.text = targetName
                    if (isOnline) {
                        binding.callText.text = getString(R.string.telo_call_start)
                    } else {
                        binding.callText.text = getString(R.string.telo_search_offline)
                    }
                }
            }
        }

        // '\n' acts as the absent marker, so a caller can seed the query with one first character.
        // Any other char, digit or not, is appended and searched at once.
        if (intent.getCharExtra("search_first_symbol", '\n') != '\n') {
            appendSearchChar(intent.getCharExtra("search_first_symbol", '\n'))
        }
    }

    private fun appendSearchChar(char: Char) {
        // Once four characters are typed, further digits are dropped silently and no new search
        // runs.
        if (searchFilter.length == 4) {
            return
        }

        searchFilter.append(char)
        updateSearch()
    }

    /**
     * Runs after every append or delete, so the shown query and the view model's search always use
     * the same string.
     */
    private fun updateSearch() {
        val searchString = searchFilter.toString()

        binding.firstLineText.text = getString(R.string.telo_search_input, searchString)
        searchViewModel.search(searchString)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        EventBus.trace { "onKeyDown $keyCode, $event" }

        // On other models MENU matches nothing in the when below and goes to super.onKeyDown.
        if (event?.keyCode == KeyEvent.KEYCODE_MENU && DeviceModels.isCurrent(SubjectOwner.TELO300K)) {
            val viewModel = searchViewModel

            val selectedId = viewModel.selectedId

            if (selectedId > 0) {
                viewModel.featuresFacade.setBatteryLevel(selectedId)
            }

            if (viewModel.selectedId > 0) {
                finish()
            }

            // Returns false when nothing is selected, so the key is reported unhandled and the
            // screen stays open.
            return viewModel.selectedId > 0
        }

        return when (event?.keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val viewModel = searchViewModel
                // historyIndex is treated as 1-based, with entry i at history[i - 1]. From 0 with
                // three entries, DOWN moves to 1 and selects history[0]; at 3 it stays put.
                val prevIndex = viewModel.historyIndex + 1
                if (prevIndex <= viewModel.history.size) {
                    viewModel.historyIndex = prevIndex
                    viewModel.selectedId = viewModel.history[prevIndex - 1].id
                    viewModel.selectUser(viewModel.history[prevIndex - 1])
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                val viewModel = searchViewModel
                // UP stops at index 1: from 2 it moves to 1 and selects history[0], and it never
                // goes back to 0.
                val nextIndex = viewModel.historyIndex - 1
                if (nextIndex >= 1) {
                    viewModel.historyIndex = nextIndex
                    viewModel.selectedId = viewModel.history[nextIndex - 1].id
                    viewModel.selectUser(viewModel.history[nextIndex - 1])
                }
                true
            }
            KeyEvent.KEYCODE_BACK -> {
                finish()
                true
            }
            KeyEvent.KEYCODE_STAR -> {
                // STAR deletes the last character and reruns the search. On an empty query it does
                // nothing but still consumes the key.
                if (searchFilter.isNotEmpty()) {
                    searchFilter.deleteCharAt(searchFilter.length - 1)
                    updateSearch()
                }
                true
            }
            KeyEvent.KEYCODE_0 -> {
                appendSearchChar('0')
                true
            }
            KeyEvent.KEYCODE_1 -> {
                appendSearchChar('1')
                true
            }
            KeyEvent.KEYCODE_2 -> {
                appendSearchChar('2')
                true
            }
            KeyEvent.KEYCODE_3 -> {
                appendSearchChar('3')
                true
            }
            KeyEvent.KEYCODE_4 -> {
                appendSearchChar('4')
                true
            }
            KeyEvent.KEYCODE_5 -> {
                appendSearchChar('5')
                true
            }
            KeyEvent.KEYCODE_6 -> {
                appendSearchChar('6')
                true
            }
            KeyEvent.KEYCODE_7 -> {
                appendSearchChar('7')
                true
            }
            KeyEvent.KEYCODE_8 -> {
                appendSearchChar('8')
                true
            }
            KeyEvent.KEYCODE_9 -> {
                appendSearchChar('9')
                true
            }
            // Same handling as MENU on TELO300K, but this key works on every model.
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                val viewModel = searchViewModel

                val selectedId = viewModel.selectedId

                if (selectedId > 0) {
                    viewModel.featuresFacade.setBatteryLevel(selectedId)
                }

                if (viewModel.selectedId > 0) {
                    finish()
                }

                viewModel.selectedId > 0
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
