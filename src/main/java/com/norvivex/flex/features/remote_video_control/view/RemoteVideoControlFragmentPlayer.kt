package com.norvivex.flex.features.remote_video_control.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.callbacks2.UiTask
import app.conference3.MediaConnectionGetter
import app.connect.AppComponentHolder
import app.connection3.ConnectionManager
import app.map6.RemoteControlLongClickListener
import app.users2.UserManager
import com.norvivex.flex.legacy.databinding.FragmentRemoteVideoControlPlayerBinding
import com.norvivex.flex.ptt100.R
import dialog.DialogController
import logging.Logger2
import ptt3.MediaKeyFragment

/**
 * The requesting side of remote video control: plays the video of the user in the "userid"
 * argument, whose session feeds the player. The audio button mutes the played audio; a long press
 * closes the screen.
 */
class RemoteVideoControlFragmentPlayer : MediaKeyFragment() {

    private var binding: FragmentRemoteVideoControlPlayerBinding? = null
    private var userId = 0
    private var audioMuted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger2.i("RVCFPlayer", "=>onCreateView")
        // As in the capture screen, a saved state bundle is preferred over the arguments.
        val args = savedInstanceState ?: arguments
        userId = args?.getInt("userid") ?: 0
        audioMuted = args?.getBoolean("muted") ?: false

        val binding = FragmentRemoteVideoControlPlayerBinding.inflate(inflater, container, false)
        this.binding = binding
        (context as? Activity)?.window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        val user = AppComponentHolder.getComponent(UserManager::class.java)?.getUserById(userId)
        binding.eventTextVideo.text = user?.displayName ?: user?.name ?: ""
        binding.rootLayout.setOnLongClickListener(RemoteControlLongClickListener.remoteControlListener)
        binding.audioOnOfLayout.setOnClickListener {
            audioMuted = !audioMuted
            updateMuteState()
        }
        AppComponentHolder.getComponent(ConnectionManager::class.java)?.let {
            binding.videoViewPlayer.setIMediaConnectionProvider(MediaConnectionGetter(it))
        }
        // The user's session id (kept in accountType) names the stream; without the user the
        // player stays released.
        binding.videoViewPlayer.updateSessionId(user?.accountType ?: -1)
        binding.root.post(UiTask(this, 3))
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("userid", userId)
        outState.putBoolean("muted", audioMuted)
    }

    override fun onDestroyView() {
        Logger2.i("RVCFPlayer", "=>onDestroyView")
        binding?.videoViewPlayer?.releasePlayer()
        super.onDestroyView()
        binding = null
    }

    /** Applies the mute toggle to the player and its button. */
    fun updateMuteState() {
        val binding = binding ?: return
        binding.videoViewPlayer.setMuteAudio(audioMuted)
        binding.audioOnOfButton.setImageResource(if (audioMuted) R.drawable.ic_ptv_mute else R.drawable.ic_ptv_unmute)
    }

    /** Closes the player screen, if a dialog controller exists. */
    class Finisher {
        fun finishPlayer() {
            AppComponentHolder.getComponent(DialogController::class.java)
                ?.removeDialog(RemoteVideoControlFragmentPlayer::class.java)
            Logger2.i("RVCFPlayer", "<=finishPlayer")
        }
    }

    companion object {
        @JvmField
        val finisher = Finisher()
    }
}
