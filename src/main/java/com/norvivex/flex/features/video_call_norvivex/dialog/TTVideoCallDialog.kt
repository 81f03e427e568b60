/*
 * Shows a video call dialog for one user, with its look driven by render. The dialog registers
 * itself as the dialog view of a VideoCallView source on resume and unregisters on pause. That
 * bracket sits inside the time between onCreateView and onDestroyView when binding is set, and
 * render relies on this because it dereferences binding with !!. render maps the state's viewState
 * through CallResultMapper.stateIndex: 0 shows connecting progress, 1 shows ringing with a grey
 * accept button that cannot be clicked, and 2 shows an incoming call with a clickable accept
 * button. Decline is wired on every render.
 */
package com.norvivex.flex.features.video_call_norvivex.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import calls.CallResultMapper
import com.norvivex.flex.legacy.databinding.FragmentVideoCallBinding
import com.norvivex.flex.ptt100.R
import ptt3.MediaKeyFragment
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.menu.StateDrawableBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.session4.VideoCallView
import unnamed.ClickRouter
import unnamed.RouterClickListener
import app.videocall.state.DialogContainer
import app.videocall.state.VideoDialogRenderer

@Suppress(
    names = [
        "OVERRIDE_DEPRECATION"
    ]
)
class TTVideoCallDialog : MediaKeyFragment(), VideoDialogRenderer, KoinComponent {
    private var binding: FragmentVideoCallBinding? = null
    @get:JvmName("getViewModel")
    internal val viewModel: FeatureHandle<out ItemSource> by inject {
        parametersOf(VideoCallView::class.java)
    }

    override fun render(state: DialogContainer) {
        binding!!.apply {
            userNameText.text = state.user
            // Rebound on each render; the decline click goes through the router with code 12.
            declineButton.setOnClickListener(RouterClickListener(this@TTVideoCallDialog, 12))
            when (CallResultMapper.stateIndex(state.viewState)) {
                0 -> {
                    progressBar.visibility = View.VISIBLE
                    connectingText.visibility = View.VISIBLE
                    // Clearing the listener makes the accept button ignore taps while connecting.
                    acceptCallButton.setOnClickListener(null)
                }
                1 -> {
                    dialogTitle.setText(R.string.individual_video_call_ringing_title)
                    progressBar.visibility = View.GONE
                    connectingText.visibility = View.GONE
                    acceptCallButton.apply {
                        val builder = StateDrawableBuilder(this@TTVideoCallDialog.context)
                        // One grey-tinted drawable for every state, so pressing gives no visual
                        // feedback, matching the removed click listener.
                        builder.addTintedState(StateDrawableBuilder.ANY_STATE, R.drawable.call_center_background, R.color.gray_10)
                        setImageDrawable(builder.drawable)
                        setOnClickListener(null)
                    }
                    userNameText.setTextColor(resources.getColor(R.color.gray_9))
                    bigVideoIcon.visibility = View.VISIBLE
                }
                2 -> {
                    dialogTitle.setText(R.string.individual_video_call_incoming_title)
                    acceptCallButton.apply {
                        val builder = StateDrawableBuilder(this@TTVideoCallDialog.context)
                        // Focused, pressed and default states all use the same background.
                        builder.addState(StateDrawableBuilder.FOCUSED_STATE, R.drawable.call_center_background)
                        builder.addState(StateDrawableBuilder.PRESSED_STATE, R.drawable.call_center_background)
                        builder.addState(StateDrawableBuilder.ANY_STATE, R.drawable.call_center_background)
                        setImageDrawable(builder.drawable)
                        // Only this state makes accept clickable, routed with code 18.
                        setOnClickListener(ClickRouter(this@TTVideoCallDialog, 18))
                    }
                    connectingText.visibility = View.VISIBLE
                    connectingText.setText(R.string.individual_video_call_accept_text)
                    connectingText.typeface = Typeface.DEFAULT_BOLD
                    progressBar.visibility = View.GONE
                    bigVideoIcon.visibility = View.VISIBLE
                }
            }
            // Runs for every index, including ones no branch matches; those leave the previous
            // view settings in place.
            rootView.visibility = View.VISIBLE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Removes the title bar here because window features must be requested before content is
        // set, and onCreateDialog runs before the view is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoCallBinding.inflate(inflater, container, false)
        binding!!.apply {
            // The decline button shows its active icon while pressed and the normal icon
            // otherwise.
            declineButton.setImageDrawable(StateDrawableBuilder(context).apply {
                addState(StateDrawableBuilder.PRESSED_STATE, com.norvivex.flex.ptt100.R.drawable.ic_call_decline_active)
                addState(StateDrawableBuilder.ANY_STATE, com.norvivex.flex.ptt100.R.drawable.ic_call_decline)
            }.drawable)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The cast throws if the source is not a VideoCallView.
        viewModel.withSource { (it as VideoCallView).unbindDialogView(this) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.withSource { (it as VideoCallView).bindDialogView(this) }
    }

    companion object {
        const val STATE_IDLE: Int = 0
        const val initMarker = 0
    }
}
