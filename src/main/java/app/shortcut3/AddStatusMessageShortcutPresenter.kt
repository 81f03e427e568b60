/*
 * Provides the shortcut cell for adding a status message, and its enabled look follows a
 * chat-feature flag. createView builds a ConstraintLayout, inflates the binding into it and hands
 * clicks to a PresetClickListener. The flag subscription lives only while the layout is attached
 * to a window: it starts on attach and is cleared on detach, all through one CompositeDisposable.
 */
package app.shortcut3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.communication.presets.PresetClickListener
import app.filecache.SwitchingConsumer
import app.koin.KoinHolder
import io.reactivex.disposables.CompositeDisposable
import app.worker.ShortcutGateway
import cellitem.IndexSelectionListener
import cellitem.ViewItem
import com.norvivex.flex.legacy.databinding.ElementShortcutsStatusMessageCreationBinding
import com.norvivex.flex.ptt100.R
import io.reactivex.rxkotlin.plusAssign

class AddStatusMessageShortcutPresenter(
    @JvmField internal val interactor: ShortcutGateway,
) : ViewItem(
    R.string.shortcuts_add_status_message, R.drawable.selector_action_messages,
),
    KoinHolder,
    IndexSelectionListener {

    private var selected: Boolean = false
    private var selectionListener: (() -> Int)? = null

    /**
     * Shared by every view this cell creates; clear empties it without disposing it, so later
     * attaches can still add subscriptions to it.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun setOnIndexSelected(listener: () -> Int) {
        selectionListener = listener
    }

    override fun createView(context: Context): ViewGroup {
        val layout = ConstraintLayout(context)
        val binding = ElementShortcutsStatusMessageCreationBinding.inflate(LayoutInflater.from(context), layout, true)

        binding.layout.setOnClickListener(PresetClickListener(this, context, layout, 1))
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                disposables += interactor
                    .observeChatFeatureEnabled()
                    .subscribe(
                        { enabled ->
                            selected = enabled
                            binding.root.isEnabled = enabled
                            // Each emitted flag sets enabled state and opacity together: false
                            // gives a disabled view at half opacity, and true restores full
                            // opacity.
                            binding.root.alpha = if (enabled) 1f else 0.5f
                        },
                        SwitchingConsumer.crashLogger13
                    )
            }

            override fun onViewDetachedFromWindow(v: View) =
                disposables.clear()
        })

        return layout
    }

}
