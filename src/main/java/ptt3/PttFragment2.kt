package ptt3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.connect.AppComponentHolder
import app.controller.PlaybackController
import app.controller.PlaybackState
import app.controller.PttManager
import app.crypto.CipherSettings
import app.menu.ColorParser
import com.norvivex.flex.ptt100.R

/**
 * On-screen PTT button placed beside or below other screens (emergency, video streams). The
 * "vertical" argument picks the side layout. Pressing the button requests the floor from the
 * PTT manager with the on-screen source 0 and lifting or cancelling releases it; the talking
 * user and channel follow the manager's playback state.
 */
open class PttFragment2 : Fragment() {
    companion object {
        @JvmField
        val TAG: String = "PttFragment2"
    }

    @JvmField
    var encryptionManager: CipherSettings? = null

    @JvmField
    var mPttManager: PttManager? = null

    private val stateListener = StateChangeListener(this)
    private val encryptionListener = ServiceStateListener(this)

    private var pttButton: View? = null
    private var encryptionStatus: View? = null
    private var talkingUser: TextView? = null
    private var talkingChannel: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vertical = arguments?.getBoolean("vertical", false) ?: false
        return inflater.inflate(if (vertical) R.layout.fragment_side_ptt else R.layout.fragment_ptt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pttButton = view.findViewById(R.id.image_btn_ptt)
        encryptionStatus = view.findViewById(R.id.iv_encryption_status)
        talkingUser = view.findViewById(R.id.tv_talking_user)
        talkingChannel = view.findViewById(R.id.tv_talking_channel)
        pttButton?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mPttManager?.applyState(true, 0)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mPttManager?.applyState(false, 0)
            }
            false
        }
        view.findViewById<View>(R.id.btn_toggle_encryption)?.setOnLongClickListener(OwnerLongClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        mPttManager = AppComponentHolder.getComponent(PlaybackController::class.java) as? PttManager
        encryptionManager = AppComponentHolder.getComponent(CipherSettings::class.java)
        AppComponentHolder.registerObserver(stateListener)
        AppComponentHolder.registerObserver(encryptionListener)
        if (mPttManager != null) {
            ColorParser.runInBackgroundWithErrorHandler(PttStateUpdate(this), CrashReporter)
        }
    }

    override fun onStop() {
        AppComponentHolder.unregisterObserver(stateListener)
        AppComponentHolder.unregisterObserver(encryptionListener)
        super.onStop()
    }

    /**
     * May be called from any thread; the views are updated on the UI thread while the fragment is
     * attached.
     */
    fun refreshPttState(state: PlaybackState) {
        activity?.runOnUiThread { showState(state) }
    }

    private fun showState(state: PlaybackState) {
        val user = state.userTalking ?: state.grantedUser
        talkingUser?.text = user?.name ?: ""
        talkingChannel?.text = state.grantedInfo ?: ""
        pttButton?.isEnabled = !state.blocked
        pttButton?.isActivated = state.granted != 0
        encryptionStatus?.visibility = if (encryptionManager?.isEncryptionActive == true) View.VISIBLE else View.GONE
    }
}
