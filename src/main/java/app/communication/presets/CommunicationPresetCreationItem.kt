/*
 * A list cell that offers to create a communication preset of one PresetType, shown with that
 * type's icon and add label. createView inflates the binding into a new ConstraintLayout and sends
 * row clicks to PresetClickListener. It also ties an availability stream from the injected
 * TileController to the view's window attachment: the stream is subscribed on attach, its items go
 * to PayloadHandler with the binding root, and it is cleared on detach. The callback given to
 * setOnIndexSelected is only stored here.
 */
package app.communication.presets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cellitem.IndexSelectionListener
import cellitem.ViewItem
import com.norvivex.flex.legacy.databinding.ElementShortcutsCommunicationPresetCreationBinding
import app.callbacks4.PayloadHandler
import app.actions2.ActionDispatcher
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import communication.preset.PresetType
import communication.preset.TileController

class CommunicationPresetCreationItem(private val communicationType: PresetType) :
    ViewItem(communicationType.addLabelRes, communicationType.iconRes), KoinComponent,
    IndexSelectionListener {

    private val presenter: TileController by inject()
    /**
     * Holds the availability subscription; clear() is used rather than dispose(), so the same
     * container can accept a new subscription on the next attach.
     */
    private val disposables = CompositeDisposable()
    private var selected = false
    private var selectionCallback: (() -> Int)? = null

    override fun createView(context: Context): ViewGroup = ConstraintLayout(context).apply {
        // attachToParent is true, so the inflated layout becomes a child of the ConstraintLayout
        // being built.
        val b: ElementShortcutsCommunicationPresetCreationBinding =
            ElementShortcutsCommunicationPresetCreationBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
        b.let {
            it.shortcutIcon.setImageResource(communicationType.iconRes)
            it.subtitleText.setText(communicationType.addLabelRes)

            // Inside apply, this is the ConstraintLayout, so the item itself is passed separately
            // through the qualified this.
            it.layout.setOnClickListener(PresetClickListener(this@CommunicationPresetCreationItem, context, this, 0))
        }
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                disposables.clear()
            }

            override fun onViewAttachedToWindow(v: View) {
                // Every attach adds a new subscription, and the detach handler clears it, so a
                // view that is attached and detached repeatedly holds at most one at a time;
                // errors go to ActionDispatcher.UNCAUGHT_LOGGER_0.
                disposables += presenter.observeAvailability(communicationType)
                    .subscribe(
                        PayloadHandler(this@CommunicationPresetCreationItem, b.root, 4),
                        ActionDispatcher.UNCAUGHT_LOGGER_0
                    )
            }
        })
    }

    override fun setOnIndexSelected(p: () -> Int) {
        selectionCallback = p
    }


}
