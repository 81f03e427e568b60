/*
 * Shows a call-request shortcut tile whose label, priority text and colors are set by a presenter
 * through the callrequest.CallRequestView callbacks. The presenter is attached when the view joins
 * a window and destroyed when it leaves, so `presenter` must be assigned before attachment. The
 * three show methods each log an event object through EventBus, repaint through updateView, set
 * the label and reveal the background, which onAttachedToWindow hides. handleLongClick either
 * queues a priority-change confirmation dialog or detaches the presenter.
 */
package app.ui.listeners2

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import app.rx.DefaultSchedulerProvider
import io.reactivex.disposables.Disposable
import app.ui.listeners.ViewClickListener
import app.ui.setDrawableColor
import callrequest.CallRequestPresenter
import dialog.DialogController
import download.EventBus
import com.norvivex.flex.features.call_request.ui.ChangePriorityConfirmDialog
import com.norvivex.flex.legacy.databinding.ElementShortcutsCallreqBinding
import presenter.PresenterContract
import com.norvivex.flex.ptt100.R
import unnamed.ActionClickListener

class CallRequestView(context: Context) : ConstraintLayout(context), callrequest.CallRequestView {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    val binding: ElementShortcutsCallreqBinding = ElementShortcutsCallreqBinding.inflate(LayoutInflater.from(context), this, true)
    private val eventLogger = DefaultSchedulerProvider()
    /**
     * Built from DialogManagerProvider, which fetches the DialogController from
     * AppComponentHolder; read back through getDialogManager.
     */
    private val dialogManagerLazy = EventBus.createLazy(DialogManagerProvider)
    private var disposable: Disposable? = null

    /**
     * Must be assigned before the view is attached, or onAttachedToWindow throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PresenterContract<callrequest.CallRequestView>

    init {
        EventBus.log(InitEvent)
        binding.background.setOnLongClickListener(LongPressListener(this, 0))
        binding.callreqWheel.setOnClickListener(ActionClickListener(this, 4))
    }

    /**
     * Nullable cast, so a null value yields null, while a value of another type throws
     * ClassCastException.
     */
    private fun getDialogManager(): DialogController? = dialogManagerLazy.value as DialogController?

    override fun showCallRequestBind(messageRes: Int) {
        // The long snackbar is anchored to this view, and its retry action is wired through
        // ViewClickListener with the snackbar and this view.
        val snackbar = Snackbar.make(this, messageRes, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.label_retry, ViewClickListener(snackbar, this, 1))
        snackbar.show()
    }

    override fun setActive(active: Boolean) {
        // GONE rather than INVISIBLE, so the idle progress indicator takes no layout space.
        binding.sendingProgress.visibility = if (active) View.VISIBLE else View.GONE
    }

    override fun showPriorityEnabled(priority: Int) {
        EventBus.log(ShowUpdateEvent)
        // Inactive shade. Of the three show methods, only showCallRequestUpdate passes true.
        updateView(priority, false)

        binding.labelText.text = resources.getString(R.string.call_request_update)
        binding.background.visibility = View.VISIBLE
    }

    override fun showPriorityDisabled(priority: Int) {
        EventBus.log(ShowEmptyEvent)
        updateView(priority, false)

        binding.labelText.text = resources.getString(R.string.call_request_start)
        binding.background.visibility = View.VISIBLE
    }

    override fun showCallRequestUpdate(priority: Int) {
        EventBus.log(ShowExistsEvent)
        updateView(priority, true)

        binding.labelText.text = resources.getString(R.string.call_request_end)
        binding.background.visibility = View.VISIBLE
    }

    // Priority 1 is shown in red as high priority, any other value in green as normal
    fun updateView(priority: Int, active: Boolean) {
        // The null check guards the text and color lookups below.
        val context = context
        if (context != null) {
            val textRes =
                    if (priority == 1) context.getText(R.string.call_request_priority_high)
                    else context.getText(R.string.call_request_priority_normal)
            binding.priorityText.text = textRes

            // For example, priority 1 with active true gives the red drawable with red_1 and icon
            // red_3. Priority 2 with active false gives the green drawable with green_2 and icon
            // green_5.
            if (priority == 1) {
                binding.background.setBackgroundResource(R.drawable.rectangle_red_rounded_r4)
                // setBackgroundResource runs first, so setDrawableColor acts on the newly set
                // drawable.
                binding.background.background.setDrawableColor(context, if (active) R.color.red_1 else R.color.red_2)
                // SRC_ATOP keeps the icon's alpha shape and replaces its color.
                binding.shortcutIcon.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.red_3), PorterDuff.Mode.SRC_ATOP))
            } else {
                binding.background.setBackgroundResource(R.drawable.rectangle_green2_rounded)
                binding.background.background.setDrawableColor(context, if (active) R.color.green_1 else R.color.green_2)
                binding.shortcutIcon.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, R.color.green_5), PorterDuff.Mode.SRC_ATOP))
            }
        }
    }

    override fun onAttachedToWindow() {
        // The tile stays hidden until the presenter calls one of the show methods, each of which
        // sets it VISIBLE.
        binding.background.visibility = View.INVISIBLE

        super.onAttachedToWindow()

        // Attached after super, so the view is already in the window when the presenter calls
        // back.
        presenter.attach(this)
    }

    public override fun onDetachedFromWindow() {
        // The presenter is destroyed first, and any held disposable is released before super runs.
        presenter.destroy()

        disposable?.dispose()

        super.onDetachedFromWindow()
    }

    companion object {
        const val ZERO_VALUE = 0

        // Asks for confirmation when the cached request has another priority, otherwise hands the click to the presenter
        @JvmStatic
        fun handleLongClick(v: CallRequestView) {
            // Throws ClassCastException if presenter is another PresenterContract implementation.
            val presenter = v.presenter as CallRequestPresenter
            val requestCache = presenter.cachedCallRequest
            // For example, cached priority 2 against presenter.priority 1 opens the dialog, while
            // a null cache, a null cached priority or equal priorities detach.
            if (requestCache?.priority != null && requestCache.priority != presenter.priority) {
                val bundle = Bundle()
                // The dialog receives the presenter's current priority under ARGS_PRIORITY.
                bundle.putInt("ARGS_PRIORITY", presenter.priority)
                val dialogManager = v.getDialogManager()
                // With no DialogController available, the long click does nothing.
                if (dialogManager != null) {
                    dialogManager.addDialog(ChangePriorityConfirmDialog::class.java, bundle)
                }
            } else {
                v.presenter.detach()
            }
        }
    }
}
