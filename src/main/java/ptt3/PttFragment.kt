package ptt3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.audio2.SoundControl
import app.connect.AppComponentHolder
import app.controller.PlaybackController
import app.controller.PlaybackState
import app.controller.PttManager
import app.crypto.CipherSettings
import app.menu.ColorParser
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.common.view.AudioInputWaveView
import com.norvivex.flex.ptt100.R
import io.reactivex.disposables.CompositeDisposable
import unnamed.SwitchDispatcher

/**
 * The big on-screen PTT button of the main screen. Pressing it requests the floor from the PTT
 * manager with the on-screen source 0, lifting or cancelling releases it. While the microphone
 * records, the audio wave shows the input level; the granted user and channel follow the
 * manager's playback state, and DPAD up/down switch the channel.
 */
class PttFragment : Fragment() {
    companion object {
        @JvmField
        val TAG: String = "PttFragment"

        @JvmField
        val companion: Companion = this
    }

    @JvmField
    var encryptionManager: CipherSettings? = null

    @JvmField
    var eventManager: SoundControl? = null

    @JvmField
    var audioWaveView: AudioInputWaveView? = null

    /**
     * The app preferences, read while started (the input level visualizer setting).
     */
    @JvmField
    var settings: PreferenceStore? = null

    @JvmField
    var clickedOnce: Boolean = false

    /**
     * Holds the input-level subscription while recording; cleared when recording stops.
     */
    @JvmField
    val disposables12 = CompositeDisposable()

    private val disposables = CompositeDisposable()
    private val stateListener = ReadyStateListener(this)
    private val encryptionListener = ConnectionStateListener(this)
    private var pttManager: PttManager? = null

    private var pttButton: View? = null
    private var encryptionStatus: View? = null
    private var grantedUser: TextView? = null
    private var grantedChannel: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_big_ptt, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        audioWaveView = view.findViewById(R.id.audioInputWaveView)
        pttButton = view.findViewById(R.id.img_btn_ptt)
        encryptionStatus = view.findViewById(R.id.iv_encryption_status)
        grantedUser = view.findViewById(R.id.tvGrantedUser)
        grantedChannel = view.findViewById(R.id.tvGrantedChannel)
        pttButton?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> pttManager?.applyState(true, 0)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pttManager?.applyState(false, 0)
            }
            false
        }
        pttButton?.setOnKeyListener(ChannelKeyListener(this))
        view.findViewById<View>(R.id.btn_toggle_encryption)?.setOnLongClickListener(ActionLongClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        pttManager = AppComponentHolder.getComponent(PlaybackController::class.java) as? PttManager
        encryptionManager = AppComponentHolder.getComponent(CipherSettings::class.java)
        eventManager = AppComponentHolder.getComponent(SoundControl::class.java)
        settings = PreferenceStore(requireContext())
        AppComponentHolder.registerObserver(stateListener)
        AppComponentHolder.registerObserver(encryptionListener)
        eventManager?.let { disposables.add(it.observeRecording().subscribe(SwitchDispatcher(this, 3))) }
        ColorParser.runInBackgroundWithErrorHandler(PttRefresher(this), PttRefreshErrorHandler)
    }

    override fun onStop() {
        AppComponentHolder.unregisterObserver(stateListener)
        AppComponentHolder.unregisterObserver(encryptionListener)
        disposables.clear()
        disposables12.clear()
        super.onStop()
    }

    /**
     * Shows the PTT manager's current state; nothing happens without a manager.
     */
    fun refresh() {
        pttManager?.let { refresh(it.pttState) }
    }

    /**
     * May be called from any thread; the views are updated on the UI thread while the fragment is
     * attached.
     */
    fun refresh(state: PlaybackState) {
        activity?.runOnUiThread { showState(state) }
    }

    private fun showState(state: PlaybackState) {
        grantedUser?.text = (state.grantedUser ?: state.userTalking)?.name ?: ""
        grantedChannel?.text = state.grantedInfo ?: ""
        pttButton?.isEnabled = !state.blocked
        pttButton?.isActivated = state.granted != 0
        encryptionStatus?.visibility = if (encryptionManager?.isEncryptionActive == true) View.VISIBLE else View.GONE
    }
}
