/*
 * Hosts a video stream player screen backed by a PlayerViewModel shared across the host activity,
 * linking the player to the view model's media connection and debug hint, a user-list popup fed by
 * activeUsers, and an event strip whose taps call playEvent. The binding created in onCreateView
 * must exist before onViewCreated and onResume touch it. On each resume a PttFragment2 is placed
 * in a side frame in landscape or a bottom frame in portrait. A back key press stops the player,
 * and any emission of playerActiveStateLiveData finishes the host activity.
 */
package com.norvivex.flex.features.video_streams.view

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsPlayerBinding
import com.norvivex.flex.ptt100.R
import app.config.ConfigHelper.getPtvNetworkQuality
import download.EventBus.Companion.log
import livedata.observeNonNull
import ptt3.MediaKeyFragment
import ptt3.PttFragment2
import app.userlist2.UserListPopup
import app.videostreams.ui.PlayerViewModel

class VideoStreamsPlayerFragment : MediaKeyFragment() {

  /**
   * Scoped to the activity, so every fragment of that activity gets the same instance; lazy
   * because requireActivity throws before the fragment is attached.
   */
  private val viewModel: PlayerViewModel by lazy {
    ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)
  }

  private var _binding: FragmentVideoStreamsPlayerBinding? = null

  /**
   * Throws while _binding is null, which is the case before onCreateView has run.
   */
  private val binding get() = _binding!!

  private lateinit var userListView: UserListPopup

  /**
   * Only the down event of BACK stops the player, so the matching up event does not stop it a
   * second time; the key is still passed to super for default handling.
   */
  override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
    log { "=>handleKeyDown ${keyCode} $event" }
    when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
        if (event.action == KeyEvent.ACTION_DOWN) {
          viewModel.stopPlayer()
        }
      }
    }

    return super.handleMediaKey(keyCode, event)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    log { "=> onCreateView" }
    _binding = FragmentVideoStreamsPlayerBinding.inflate(inflater, container, false)
    with(binding) {
      videoPlayer.let { player ->
        player.setIMediaConnectionProvider(viewModel.mediaConnectionRef)
        // playbackInfo must already hold a value when the view is created, since the !! throws
        // otherwise.
        val hint = viewModel.playbackInfo.value!!.getPtvNetworkQuality().showHint
        player.setDebugHint(hint, debugHintContainer)
      }
    }
    // Keeps the screen on and lets the window show over the lock screen; the flags go on the host
    // activity's window.
    context?.let {
      val activity = it as Activity
      val window = activity.window
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
      window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
    }

    // A new popup is built for each view and cleared again in onDestroyView.
    userListView = UserListPopup(requireContext(), 1)

    binding.userListButton.setOnClickListener {
      userListView.show(it)
    }
    observeNonNull(this, viewModel.activeUsers) { users ->
      userListView.updateUserList(users)
    }
    return binding.root
  }

  override fun onDestroyView() {
    userListView.clear()
    super.onDestroyView()
    log { "<= onDestroyView" }
  }

  override fun onResume() {
    super.onResume()
    // Orientation decides which PTT frame is shown and which fragment manager fills it.
    val mode = resources.configuration.orientation
    log { "=>showPtt orientation=$mode" }
    if (mode == Configuration.ORIENTATION_LANDSCAPE) {
      binding.bottomPttFrame.visibility = View.GONE
      binding.sidePttFrame.visibility = View.VISIBLE
      // replace rather than add, so each resume swaps in a fresh PttFragment2 instead of stacking
      // copies; commitAllowingStateLoss lets the commit go through even after state has been
      // saved.
      val transaction = childFragmentManager.beginTransaction()
      val args = Bundle()
      args.putBoolean("vertical", true)
      transaction.replace(
        R.id.frmSidePtt, Fragment.instantiate(
          requireContext(), PttFragment2::class.java.getName(), args
        )
      )
      transaction.commitAllowingStateLoss()
    } else {
      binding.bottomPttFrame.visibility = View.VISIBLE
      binding.sidePttFrame.visibility = View.GONE
      // Portrait uses the activity's fragment manager, so R.id.frmBottomPtt is resolved in the
      // activity's view hierarchy.
      activity?.let { activity ->
        activity.supportFragmentManager?.let { fm ->
          val t = fm.beginTransaction()
          context?.let {
            val args = Bundle()
            args.putBoolean("vertical", false)
            t.replace(
              R.id.frmBottomPtt, Fragment.instantiate(
                it, PttFragment2::class.java.getName(), args
              )
            )
            t.commitAllowingStateLoss()
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.videoStreamsEventView.listener = { viewModel.playEvent(it) }
    binding.videoStreamsHideCard.setOnClickListener {
      binding.videoStreamsEventView.visibility = View.GONE
    }
    log { "=>bindData" }
    // Any emitted value finishes the activity; the value itself is not inspected.
    viewModel.playerActiveStateLiveData.observe(viewLifecycleOwner) {
      activity?.finish()
      log { "<=finishScreen" }
    }
    viewModel.eventsLiveData.observe(viewLifecycleOwner) {
      // A single event or none is shown as an empty list.
      binding.videoStreamsEventView.setData(if (it.size > 1) it else emptyList())
    }

    viewModel.currentEventLiveData.observe(viewLifecycleOwner) {
      binding.videoStreamsEventView.setSelected(it)
    }
  }

  companion object
}
