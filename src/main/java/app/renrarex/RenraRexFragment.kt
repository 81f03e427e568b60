/*
 * Shows an emergency button and a fading list of buttons, laid out by a ButtonLayout read from the
 * fragment arguments. onCreateView parses the layout, inflates a top or bottom layout, and wraps
 * it in ButtonsBindingHolder so later code uses the same three views either way. On resume the
 * fragment hands itself to the RenraRexFeature interactor as its view and keeps the
 * ChannelViewModel it returns; on pause it unbinds. A long press on the emergency button lists
 * emergency channels in a context menu, and picking one tries to join it.
 */
package app.renrarex

import logging.Logger2
import android.animation.Animator
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.callbacks2.BaseKoinFragment
import app.config.ConfigHelper
import app.crash.BackgroundTask
import app.feature3.FeatureWrapper
import app.ralbevex.RalbeVexModel
import app.menu.ColorParser
import channel.state.ChannelViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvivex.flex.legacy.databinding.FragmentRenraRexBinding
import com.norvivex.flex.legacy.databinding.FragmentRenraRexBottomBinding
import com.norvivex.flex.ptt100.R
import di.RenraRexFeature
import di.RenraRexInteractor
import renrarex.RenraRexAdapter
import java.text.SimpleDateFormat
import java.util.Date

class RenraRexFragment : BaseKoinFragment(), RenraRexView {
    /**
     * Assigned on every onCreateView and read by onViewCreated and setButtonVisible. Reading it
     * before the first onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var displayPosition: RenraRexInteractor.ButtonLayout

    /**
     * Null until onResume gets a model from the interactor. onPause does not clear it, so the last
     * model stays referenced between pause and resume.
     */
    private var viewModel: ChannelViewModel? = null
    /**
     * Non-null only between onCreateView and onDestroyView. The view methods use safe calls, so
     * calls outside that window do nothing.
     */
    private var bindingHolder: ButtonsBindingHolder? = null

    private var hasChannelMenu = true

    /** Set by the first click on the button (ClickHandler kind 7); later clicks act. */
    @JvmField var clickArmed = false

    companion object {
        val argsParser = DisplayPositionArgs()
        /**
         * showChannels sets this no-op listener because a ViewPropertyAnimator keeps its listener
         * for later animations. Without it, the fade-in would reuse hideChannels'
         * RecyclerHideListener and end by hiding the list.
         */
        val emptyAnimatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}
        }
    }

    class DisplayPositionArgs {
        /**
         * Reads the layout name stored under the enum's simple class name, "ButtonLayout". It uses
         * "DEFAULT" when the bundle is null or lacks the key.
         */
        fun parseDisplayPosition(args: Bundle?): RenraRexInteractor.ButtonLayout {
            val position = args?.getString(RenraRexInteractor.ButtonLayout::class.java.simpleName, "DEFAULT")

            try {
                // enumValueOf throws IllegalArgumentException for any name that is not a
                // ButtonLayout constant, such as "bottom" in lower case. The catch logs the error
                // and falls back to DEFAULT.
                return enumValueOf(position ?: "DEFAULT")
            } catch (e: Exception) {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                val logWriter = Logger2.logWriter
                val printWriter = logWriter.writer
                if (printWriter != null) {
                    printWriter.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e)
                    )
                    logWriter.close()
                    logWriter.rotate()
                    val thread = Thread(BackgroundTask(logWriter, e, 0))
                    logWriter.rotateThread = thread
                    thread.start()
                    logWriter.bytesWritten = 0L
                }
                e.printStackTrace()

                return RenraRexInteractor.ButtonLayout.DEFAULT
            }
        }
    }

    /**
     * Gives both layouts one shape. Each binding exposes the same emergency button, more button
     * and list, so the rest of the fragment reads these fields without knowing which layout was
     * inflated. Any other ViewBinding is rejected with IllegalArgumentException.
     */
    class ButtonsBindingHolder(
        internal val binding: ViewBinding
    ) {
        internal val root: View
        internal val emergencyButton: FrameLayout
        internal val moreButton: ImageView
        internal val buttonsRecycler: RecyclerView

        init {
            when (binding) {
                is FragmentRenraRexBinding -> {
                    root = binding.root
                    emergencyButton = binding.emergencyButton
                    moreButton = binding.moreButton
                    buttonsRecycler = binding.recyclerView
                }
                is FragmentRenraRexBottomBinding -> {
                    root = binding.root
                    emergencyButton = binding.emergencyButton
                    moreButton = binding.moreButton
                    buttonsRecycler = binding.recyclerView
                }
                else -> throw IllegalArgumentException("Not supported binding")
            }
        }

        override fun toString(): String {
            return "RenraRexBindingAdapter($binding)"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Parsed again on every view creation, so a layout set through setDisplayPosition applies
        // from the next onCreateView.
        displayPosition = argsParser.parseDisplayPosition(arguments)

        // Three cases use the top layout: DEFAULT, BOTTOM_EXCEPT_LANDSCAPE in landscape, and any
        // value the when does not list, such as HIDDEN. All other cases inflate the bottom layout.
        // Orientation is read once, here.
        val binding: ViewBinding = when (displayPosition) {
            RenraRexInteractor.ButtonLayout.DEFAULT -> FragmentRenraRexBinding.inflate(inflater, container, false)
            RenraRexInteractor.ButtonLayout.BOTTOM -> FragmentRenraRexBottomBinding.inflate(inflater, container, false)
            RenraRexInteractor.ButtonLayout.BOTTOM_EXCEPT_LANDSCAPE -> {
                if (isLandscape()) {
                    FragmentRenraRexBinding.inflate(inflater, container, false)
                } else {
                    FragmentRenraRexBottomBinding.inflate(inflater, container, false)
                }
            }

            RenraRexInteractor.ButtonLayout.BOTTOM_SMALL_PADDING -> FragmentRenraRexBottomBinding.inflate(
                inflater,
                container,
                false
            )

            RenraRexInteractor.ButtonLayout.BOTTOM_NO_PADDING -> FragmentRenraRexBottomBinding.inflate(
                inflater,
                container,
                false
            )

            else -> FragmentRenraRexBinding.inflate(inflater, container, false)
        }

        bindingHolder = ButtonsBindingHolder(binding)

        return bindingHolder!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        bindingHolder = null
    }

    /**
     * Unbinds before super.onPause. onResume, in turn, binds only after super.onResume.
     */
    override fun onPause() {
        FeatureWrapper(RenraRexFeature::class.java).apply {
            withFeature {
                it.getInteractor().unbindView()
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        FeatureWrapper(RenraRexFeature::class.java).apply {
            withFeature {
                viewModel = it.getInteractor().bindView(this@RenraRexFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindingHolder?.apply {
            // A tap on either button calls showChannels. The context menu registered next opens on
            // a long press of the emergency button.
            emergencyButton.setOnClickListener { showChannels() }

            registerForContextMenu(emergencyButton)

            val switchOrientation = isLandscape()

            // True for exactly the cases that inflated the bottom layout, so item 0 sits at the
            // bottom next to the button. For example, BOTTOM_EXCEPT_LANDSCAPE gives true in
            // portrait and false in landscape.
            val reverseLayout = displayPosition == RenraRexInteractor.ButtonLayout.BOTTOM ||
                    (displayPosition == RenraRexInteractor.ButtonLayout.BOTTOM_EXCEPT_LANDSCAPE && !switchOrientation) ||
                    displayPosition == RenraRexInteractor.ButtonLayout.BOTTOM_SMALL_PADDING ||
                    displayPosition == RenraRexInteractor.ButtonLayout.BOTTOM_NO_PADDING

            buttonsRecycler.layoutManager = LinearLayoutManager(
                buttonsRecycler.context,
                RecyclerView.VERTICAL,
                reverseLayout
            )

            // Sets the emergency button's bottom margin to chat_send_panel_height in pixels.
            // getDimension returns a float that toInt truncates, so 56dp at density 2.0 gives 112.
            // A missing context or params that are not ConstraintLayout's leave the button
            // unchanged.
            if (displayPosition == RenraRexInteractor.ButtonLayout.BOTTOM_SMALL_PADDING) {
                val sendPanelHeightPx = context?.resources?.getDimension(R.dimen.chat_send_panel_height)?.toInt()
                if (sendPanelHeightPx != null) {
                    val layoutParams = emergencyButton.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        layoutParams.setMargins(
                            layoutParams.leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            sendPanelHeightPx
                        )
                    }
                }
            }

            moreButton.setOnClickListener { showChannels() }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Group 0 holds the channel entries from onCreateContextMenu, whose titles are channel
        // names. The result of super is returned either way.
        if (item.groupId == 0) {
            selectChannel(item.title.toString())
        }

        return super.onContextItemSelected(item)
    }

    /**
     * Joins the first channel with a matching name, and only when isBlockedFor returns true for
     * the current user. With no channel list, no match or a false check, it emits
     * t_unable_to_join_channel on volumeEvents instead. It does nothing without a view model.
     */
    private fun selectChannel(channelName: String) {
        viewModel?.apply {
            val channel = channelManager.getChannels()
                ?.firstOrNull { it.name == channelName }
                ?.takeIf { it.isBlockedFor(userManager?.getCurrentUser()) }
                ?.also { channelManager.joinChannel(it.channelId) }
            if (channel == null) {
                volumeEvents.onNext(R.string.t_unable_to_join_channel)
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        hasChannelMenu = true

        // Channels are looked up before the view is checked, so findEmergencyChannels may emit its
        // warning events even when no menu is built.
        val channels = viewModel?.let { findEmergencyChannels(it) } ?: listOf()

        if (v == bindingHolder?.emergencyButton && channels.isNotEmpty()) {
            // Clears existing items. Each channel is added to group 0 with its list index as item
            // id, and the equal order keys keep the items in list order.
            menu.clear()

            channels.forEachIndexed { index: Int, channelName: String ->
                menu.add(0, index, 0, channelName)
            }
        } else {
            hasChannelMenu = false
        }

        super.onCreateContextMenu(menu, v, menuInfo)
    }

    private fun findEmergencyChannels(viewModel: ChannelViewModel): MutableList<String> {
        // A user for whom ConfigHelper's isReceiveEmergencyAllowed is false gets the
        // t_receive_emergency_disabled event and an empty list.
        if (!with(ConfigHelper) { viewModel.userManager.getCurrentUser().isReceiveEmergencyAllowed() }) {
            viewModel.volumeEvents.onNext(R.string.t_receive_emergency_disabled)
            return mutableListOf()
        }

        return mutableListOf<String>().apply {
            // Keeps high-priority channels for which isBlockedFor is true and drops null names.
            // For example, two such channels, one of them unnamed, give a one-name list. An empty
            // result emits t_no_emergency_channels_available.
            viewModel.channelManager.getChannels()?.filter {
                it.highPriority && it.isBlockedFor(viewModel.userManager?.getCurrentUser())
            }
                ?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }
                ?.let {
                    addAll(it)
                }
            if (isEmpty()) {
                viewModel.volumeEvents.onNext(R.string.t_no_emergency_channels_available)
            }
        }
    }

    override fun setButtonVisible(visible: Boolean) {
        bindingHolder?.emergencyButton?.apply {
            // HIDDEN overrides the request. HIDDEN with true gives GONE, BOTTOM with true gives
            // VISIBLE, and any layout with false gives GONE.
            val isHidden = displayPosition == RenraRexInteractor.ButtonLayout.HIDDEN
            val isVisible = !isHidden && visible
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setButtons(buttons: List<RalbeVexModel>) {
        // An empty list hides the more button and the list but keeps the old adapter. A non-empty
        // list installs a new adapter and shows the more button; the list itself stays hidden
        // until showChannels.
        if (buttons.isEmpty()) {
            bindingHolder?.moreButton?.visibility = View.GONE
            hideChannels()
        } else {
            bindingHolder?.buttonsRecycler?.adapter = RenraRexAdapter(buttons)
            bindingHolder?.moreButton?.visibility = View.VISIBLE
        }
    }

    override fun showChannels() {
        bindingHolder?.buttonsRecycler?.apply {
            // Nothing is shown when there is no adapter or no items. Otherwise the list starts
            // transparent, becomes visible and fades in over 250 ms, replaying any layout
            // animation set on it.
            val items = adapter?.itemCount ?: 0
            if (items > 0) {
                scheduleLayoutAnimation()

                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(250)
                    .setListener(emptyAnimatorListener)
            }
        }
    }

    override fun hideChannels() {
        // Returns early when there is no view. The check below skips a list that is already GONE.
        val hotRecycler: RecyclerView = bindingHolder?.buttonsRecycler ?: return
        if (hotRecycler.visibility != View.GONE) {
            hotRecycler
                .animate()
                .alpha(0f)
                .setDuration(250)
                .setListener(RecyclerHideListener(hotRecycler))
            // The list is set to GONE at once. RecyclerHideListener's start callback makes it
            // visible again for the fade, and its end or cancel callback hides it again.
            hotRecycler.visibility = View.GONE
        }
    }

    private fun isLandscape(): Boolean {
        // Without a context the orientation falls back to 0, which is not ORIENTATION_LANDSCAPE,
        // so a detached fragment counts as not landscape.
        val Checker: Int = context?.resources?.configuration?.orientation ?: 0

        return Checker == Configuration.ORIENTATION_LANDSCAPE
    }

    internal class RecyclerHideListener(val recycler: RecyclerView) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            recycler.visibility = View.VISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {
            recycler.visibility = View.GONE
        }

        override fun onAnimationRepeat(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {
            recycler.visibility = View.GONE
        }
    }

    override fun showToast(stringRes: Int) {
        // The Toast is built inside ColorParser.runOnMainThread, and the context is checked there,
        // so a fragment detached by then shows nothing.
        ColorParser.runOnMainThread {
            context?.let {
                Toast.makeText(it, stringRes, Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun setDisplayPosition(layout: RenraRexInteractor.ButtonLayout) {
        // Replaces the whole arguments bundle, dropping any other arguments, and stores the layout
        // name under the key parseDisplayPosition reads. For example, BOTTOM is stored as "BOTTOM"
        // and parsed back to BOTTOM.
        val args = Bundle()
        args.putString(RenraRexInteractor.ButtonLayout::class.java.simpleName, layout.name)
        this@RenraRexFragment.arguments = args
    }
}
