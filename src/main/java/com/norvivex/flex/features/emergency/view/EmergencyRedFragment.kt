/*
 * Shows a full-screen emergency view that sits on the dialog stack through DialogController; the
 * companion functions show it, remove it and report whether it is present. From onCreate the
 * fragment observes EmergencyRedViewModel: a true connection state shows the PTT fragment, PTT
 * status changes refresh the emergency journal, and two flags toggle the synchronization and
 * preparation overlays. onResume binds the fragment to the EmergencyManager journal, and onPause
 * reports a view event to it. As EmergencyCallbacks, it drives a progress bar from the timeout max
 * and elapsed values and toggles a disconnected overlay when mute changes.
 */
package com.norvivex.flex.features.emergency.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvivex.flex.legacy.databinding.ActivityEmergencyBinding
import com.norvivex.flex.ptt100.R
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import dialog.DialogController
import app.emergency11.EmergencyCallbacks
import emergency2.EmergencyManager
import extensions.hide
import extensions.log
import extensions.show
import app.feature3.FeatureWrapper
import app.fenbetec.FenbeTecHandler
import input.keys.KeyHandlerHolder
import logging.Logger2
import ptt3.MediaKeyFragment
import ptt3.PttFragment2
import app.hardware2.SecondaryKeyHandler
import app.viewmodel.ViewModelStoreHolder

class EmergencyRedFragment : MediaKeyFragment(), EmergencyCallbacks {

    companion object {
        private const val TAG = "EmergencyRedFragment"

        /**
         * Removes the same dialog as hide; the only difference is the extra log line.
         */
        fun finishEmergencyScreen() {
            Logger2.debug("emergency", "EmergencyRedFragment finishEmergencyScreen()")
            AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(EmergencyRedFragment::class.java)
        }

        /**
         * The red screen goes on the dialog stack, like the other emergency screens.
         */
        fun showEmergencyScreen() {
            AppComponentHolder.getComponent(DialogController::class.java)?.showDialog(EmergencyRedFragment::class.java)
        }

        fun hide() {
            AppComponentHolder.getComponent(DialogController::class.java)?.removeDialog(EmergencyRedFragment::class.java)
        }

        /**
         * Comparing with true turns a missing DialogController (null) into false.
         */
        fun isEmergencyScreenShown(): Boolean =
            AppComponentHolder.getComponent(DialogController::class.java)?.hasDialog(EmergencyRedFragment::class.java) == true
    }

    private var binding: ActivityEmergencyBinding? = null
    /**
     * Created on first access, which is in onCreate. The NONE mode uses no locking, so the view
     * model must only be reached from one thread.
     */
    private val viewModel: EmergencyRedViewModel by lazy(LazyThreadSafetyMode.NONE) { ConfigHelper.resolveViewModel(this, {
        ViewModelStoreHolder(viewModelStore)
    }, EmergencyRedViewModel::class, null) }

    private val holder = FeatureWrapper(EmergencyManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        // These observers use the fragment as lifecycle owner, not the view's, so they outlive
        // view rebuilds. That is why they reach the views through binding?.
        viewModel.connectionStateData.observe(this) {
            if (it == true) {
                showPtt()
            }
        }

        // A retained instance keeps this fragment across configuration changes, so onCreate, and
        // with it the observer registration, does not run again.
        retainInstance = true

        viewModel.pttStatus.observe(this) {
            holder.withFeature { feature -> feature.emergencyJournal?.refresh() }
        }

        viewModel.synchronised.observe(this) {
            binding?.clSynchronization?.let { view -> if (it == true) view.show() else view.hide() }
        }

        viewModel.pendingFlag.observe(this) {
            binding?.layoutPreparation?.clPreparation?.let { view -> if (it == true) view.show() else view.hide() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityEmergencyBinding.inflate(inflater, container, false)

        // Consumes long presses on the content frame so they go no further.
        binding!!.frmContent.setOnLongClickListener { true }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log { "onViewCreated" }
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation. LifecycleRegistry ignores an observer that is already
        // registered, so the view model is not added twice.
        lifecycle.addObserver(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        Logger2.debug(TAG, "onPause")
        super.onPause()
        holder.withFeature {
            it.emergencyJournal?.onViewEvent(this)
        }
    }

    override fun onResume() {
        Logger2.debug(TAG, "onResume")
        super.onResume()
        // After a rotation rebuilds the view, the observer from onCreate does not deliver an
        // unchanged value again. This check puts the PTT fragment into the new layout.
        if (viewModel.connectionStateData.value == true) {
            Logger2.debug(TAG, "onResume showPtt=${viewModel.connectionStateData.value}")
            showPtt()
        }

        holder.withFeature {
            it.emergencyJournal?.bindView(this)
        }
        binding!!.frmContent.requestFocus()
    }

    /**
     * True adds the PTT fragment as showPtt does; false hides both PTT containers.
     */
    fun setPttVisible(visible: Boolean) {
        if (visible) {
            showPtt()
        } else {
            binding?.frmEmergencyBottomPtt?.visibility = View.GONE
            binding?.frmEmergencySidePtt?.visibility = View.GONE
        }
    }

    // Landscape hosts the PTT fragment in the side container of this fragment,
    // portrait in the bottom container through the activity's fragment manager.
    fun showPtt() {
        // The orientation is read at call time, so the container always matches the current
        // configuration.
        val orientation = resources.configuration.orientation
        Logger2.info(TAG, "showPtt orientation=$orientation")
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding!!.frmEmergencyBottomPtt.visibility = View.GONE
            binding!!.frmEmergencySidePtt.visibility = View.VISIBLE
            // The side PTT is added to this fragment's child manager, while the portrait one uses
            // the activity's manager. replace swaps in a fresh PttFragment2 on each call instead
            // of stacking them.
            val pttTransaction = childFragmentManager.beginTransaction()

            val b = Bundle()
            // The flag is true for the side container in landscape and false for the bottom one in
            // portrait.
            b.putBoolean("vertical", true)
            pttTransaction.replace(
                R.id.frmEmergencySidePtt,
                Fragment.instantiate(requireContext(), PttFragment2::class.java.name, b),
                null
            )
            pttTransaction.commit()
        } else {
            binding!!.frmEmergencyBottomPtt.visibility = View.VISIBLE
            binding!!.frmEmergencySidePtt.visibility = View.GONE
            val pttTransaction = activity?.supportFragmentManager?.beginTransaction()
            pttTransaction?.let { trans ->
                val ctx = context ?: return
                val b = Bundle()
                b.putBoolean("vertical", false)
                trans.replace(
                    R.id.frmEmergencyBottomPtt,
                    Fragment.instantiate(ctx, PttFragment2::class.java.name, b),
                    null
                )
                trans.commit()
            }
        }
    }

    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        Logger2.debug(TAG, "handleKeyDown")
        // The secondary handler is consulted only when the first returns false. Each call builds a
        // new FenbeTecHandler for each handler.
        return KeyHandlerHolder.get(FenbeTecHandler()).onKeyDown(keyCode, event) || SecondaryKeyHandler.getInstance(FenbeTecHandler()).onKeyDown(keyCode, event)
    }

    override fun onTimeUpdated(time: Long?) {
        Logger2.info(TAG, "${"inactiveTimeoutProgressMax="}${time}")
        // A null time keeps the current max, and toInt truncates a Long beyond Int range. For
        // example, 30000 sets the max to 30000.
        binding!!.progressBar.max = time?.toInt() ?: binding!!.progressBar.max
    }

    override fun onElapsed(value: Long) {
        Logger2.info(TAG, "updatePttTimeoutProgress value=$value")
        val pttTimer = binding!!.progressBar
        // Zero or a negative value hides the bar. For example, 1500 shows it with progress 1500
        // against the max set in onTimeUpdated.
        if (value <= 0) {
            pttTimer.visibility = View.GONE
        } else {
            pttTimer.visibility = View.VISIBLE
            pttTimer.progress = value.toInt()
        }
    }

    override fun onMuteChanged(muted: Boolean) {
        // Muted hides the disconnected overlay; unmuted shows it.
        if (muted) {
            binding!!.clDisconnectedOverlay.hide()
        } else {
            binding!!.clDisconnectedOverlay.show()
        }
    }
}
