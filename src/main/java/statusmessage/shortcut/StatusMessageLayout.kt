/*
 * A ConstraintLayout that inflates the status-message shortcut element and implements
 * StatusMessageView for a presenter. setPresenter must run before the view is attached or clicked,
 * because the lateinit presenter is used on attach, on both clicks and on detach. Attaching hands
 * this view to the presenter, and detaching destroys the presenter. The disabled look paints the
 * text and stroke gray. The enabled look uses a color selector for the text and strokeColor, the
 * last color string that parsed, for the stroke.
 */
package statusmessage.shortcut

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.feature3.ItemSource
import app.ui.showToastResId
import com.norvivex.flex.legacy.databinding.ElementShortcutsStatusMessageBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import logging.Logger2
import presenter.BasePresenter
import app.menu.ColorParser

class StatusMessageLayout(context: Context) : ConstraintLayout(context), StatusMessageView {
    /**
     * Reading this before setPresenter throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BasePresenter<StatusMessageView, out ItemSource>

    val binding: ElementShortcutsStatusMessageBinding = ElementShortcutsStatusMessageBinding.inflate(
            LayoutInflater.from(context), this, true)

    /**
     * Starts gray and is replaced only when a color string parses. showEnabled reapplies it after
     * a disabled gray stroke.
     */
    var strokeColor: Int

    init {
        EventBus.debug(InitLog)

        with(binding) {
            // A tap on the body calls onFeatureStop, which sends the message in the presenter. A
            // tap on delete calls onFeatureStart, which calls hasShortcut.
            layout.setOnClickListener {
                EventBus.debug(InitOnClickLog)
                presenter.onFeatureStop()
            }
            deleteButton.setOnClickListener {
                EventBus.debug(InitOnDeleteLog)
                presenter.onFeatureStart()
            }
        }
        strokeColor = Color.GRAY
    }

    override fun showDisabled() {
        EventBus.debug(DisableLog)
        binding.titleText.setTextColor(Color.GRAY)
        binding.channelText.setTextColor(Color.GRAY)
        setupStrokeColor(Color.GRAY)
    }

    override fun showEnabled() {
        EventBus.debug(EnableLog)
        // The !! throws if the selector resource resolves to null.
        val textColor: ColorStateList = ResourcesCompat.getColorStateList(context.resources, R.color.selector_yellow_gray, null)!!
        binding.titleText.setTextColor(textColor)
        binding.channelText.setTextColor(textColor)
        setupStrokeColor(strokeColor)
    }

    override fun showSendSuccessToast() {
        context.showToastResId(R.string.send_status_message_success_toast, 0)
    }

    override fun showTitleAndChannel(title: String, channelName: String) {
        with(binding) {
            titleText.text = title
            channelText.text = channelName
        }
    }

    override fun showSendFailedToast() {
        context.showToastResId(R.string.send_status_message_failed_toast, 0)
    }

    override fun showDisabledToast() {
        context.showToastResId(R.string.send_status_message_disable_toast, 0)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        // Destroying the presenter drops its reference to this view, so a later reattach goes
        // through attach again.
        presenter.destroy()
        super.onDetachedFromWindow()
    }

    override fun setupStrokeColor(color: String) {
        // A blank string leaves both strokeColor and the drawn stroke unchanged.
        if (color.isBlank()) return

        // Only IllegalArgumentException is caught. On that failure the parse error is logged and
        // strokeColor keeps its previous value.
        try {
            val colorValue = ColorParser.parseColor(color)
            strokeColor = colorValue
            setupStrokeColor(colorValue)
        } catch (e: IllegalArgumentException) {
            EventBus.warn(StrokeErrorLog(color, e))
            Logger2.logException(e)
            e.printStackTrace()
        }
    }

    override fun setupText(title: String) {
        binding.titleText.text = title
        // Used by the presenter when the entity's channel id finds no channel, so the second line
        // shows the no-channel string.
        binding.channelText.text = binding.root.resources.getString(R.string.shortcuts_stm_no_channel)
    }

    @SuppressLint("NewApi")
    private fun setupStrokeColor(color: Int) {
        // The cast throws if the background is not a StateListDrawable. States whose drawable is
        // not a GradientDrawable are skipped.
        val shape = binding.layout.background as StateListDrawable
        EventBus.debug(StrokeApplyLog(shape, color))
        for (i in 0 until shape.stateCount) {
            // At 480 dpi the width is 480 / 160 = 3 px. toInt truncates, so 120 dpi gives 0.75 and
            // then 0.
            val curDrawable = shape.getStateDrawable(i) as? GradientDrawable?
            curDrawable?.let { drawable ->
                // 1dp stroke width converted to pixels
                drawable.setStroke(
                        (context.resources.displayMetrics.densityDpi.toFloat() / 160 * 1.0f).toInt(),
                        color
                )
            }
        }
    }

    override fun hideDeleteButton() {
        EventBus.hide(binding.deleteButton)
    }

    /**
     * Must be called before the layout is attached to a window.
     */
    fun setPresenter(presenter: BasePresenter<StatusMessageView, out ItemSource>) {
        this.presenter = presenter
    }

    private object InitLog : () -> String {
        override fun invoke(): String {
            return "init"
        }
    }

    private object DisableLog : () -> String {
        override fun invoke(): String {
            return "disable"
        }
    }

    private object EnableLog : () -> String {
        override fun invoke(): String {
            return "enable"
        }
    }

    /**
     * Logs the number of drawable states and the color as an int.
     */
    private class StrokeApplyLog(private val drawable: StateListDrawable, private val color: Int) : () -> String {
        override fun invoke(): String {
            return "setupStrokeColor ${drawable.getStateCount()} color=$color"
        }
    }

    /**
     * Logs the color string that failed to parse, with the parser's message.
     */
    private class StrokeErrorLog(private val color: String, private val error: java.lang.IllegalArgumentException) : () -> String {
        override fun invoke(): String {
            return "setupStrokeColor $color failed: ${error.message}"
        }
    }

    companion object {
        @JvmField
        val NO_VALUE: Int = 0
    }
}
