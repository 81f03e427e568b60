/*
 * Shortcut tile view that inflates its layout into itself and forwards taps on the body and on the
 * delete button to its presenter. It renders the title, subtitle, icon, enabled state and toasts
 * that the presenter asks for. setPresenter must run before the view is attached to a window or
 * tapped, because attach, detach and both click handlers read the lateinit presenter. The
 * presenter is attached when the view joins a window and destroyed when it leaves, so it drives
 * the view only while the view is on screen.
 */
package shortcut

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.feature3.ItemSource
import app.ui.showToastResId
import com.norvivex.flex.legacy.databinding.ElementShortcutsCommunicationPresetBinding
import com.norvivex.flex.ptt100.R
import download.EventBus
import download.visible
import presenter.BasePresenter

class CommunicationPresetShortcutView(context: Context) : ConstraintLayout(context),
    CommunicationPresetView {

    companion object {
        const val VERSION = 0
    }

    /**
     * Reading this before setPresenter throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BasePresenter<CommunicationPresetView, out ItemSource>

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: ElementShortcutsCommunicationPresetBinding = ElementShortcutsCommunicationPresetBinding.inflate(
        LayoutInflater.from(context), this, true)
    init {
        EventBus.log { "init" }
        setupListeners()
    }



    private fun setupListeners() {
        // The handlers read presenter only when tapped, so setting it after construction works. A
        // body tap goes to onFeatureStop and a delete tap goes to onFeatureStart.
        binding.layout.setOnClickListener {
            EventBus.log(InitOnClickLog)
            presenter.onFeatureStop()
        }
        binding.deleteButton.setOnClickListener {
            EventBus.log(InitOnDeleteLog)
            presenter.onFeatureStart()
        }
    }

    /**
     * The disabled look comes from the selected state, so the layout's state-based resources
     * decide the appearance, and showEnabled clears it.
     */
    override fun showDisabled() {
        EventBus.log { "disable" }
        binding.root.isSelected = true
    }

    override fun showEnabled() {
        EventBus.log { "enable" }
        binding.root.isSelected = false
    }

    override fun showSelfDisabledToast() {
        context.showToastResId(R.string.communication_preset_disabled_self_toast, 0)
    }

    override fun showDisabledToast(single: Boolean) {
        val resId = if (single) R.string.communication_preset_disabled_single_toast
        else R.string.communication_preset_disabled_multiple_toast
        context.showToastResId(resId, 0)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attach(this)
    }

    override fun onDetachedFromWindow() {
        // The presenter is destroyed before the superclass detaches, while the view is still
        // complete.
        presenter.destroy()
        super.onDetachedFromWindow()
    }

    /**
     * Nothing in this class hides the button again.
     */
    override fun showDeleteButton() {
        binding.deleteButton.visible()
    }

    fun setPresenter(presenter: BasePresenter<CommunicationPresetView, out ItemSource>) {
        this.presenter = presenter
    }

    override fun setupIcon(resId: Int) {
        binding.shortcutIcon.setImageResource(resId)
    }

    override fun setupSubtitle(resId: Int) {
        binding.subtitleText.setText(resId)
    }

    override fun setupText(text: String) {
        binding.titleText.text = text
    }
}
