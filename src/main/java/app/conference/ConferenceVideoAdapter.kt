/*
 * Binds one conference participant tile in a FastAdapter list, where the item itself must also be
 * a ConferenceCallViewHolder whose user flags, idMapper, connectionManager, active and selected
 * values drive the tile. getViewHolder inflates the tile once, sizes it through idMapper and
 * connects its video player to a MediaConnectionGetter. bindView then sizes it again and picks the
 * background, name, video state and mic and camera icons from the user's flags, releasing the
 * player last when the item is selected. The attach, detach and unbind hooks only cast the holder
 * to ViewBindingHolder.
 */
package app.conference

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.items.BaseItem
import app.conference3.ConferenceCallViewHolder
import app.conference3.MediaConnectionGetter
import com.norvivex.flex.legacy.databinding.ItemPtvCallLayoutBinding
import com.norvivex.flex.ptt100.R
import download.EventBus

/** List item that shows one participant tile of a conference video call. */
abstract class ConferenceVideoAdapter<VB : ViewBinding> : BaseItem<RecyclerView.ViewHolder>(), IItemVHFactory<RecyclerView.ViewHolder> {
    /**
     * Runs on every bind, so each step sets its view outright and a recycled tile carries nothing
     * over from the user it showed before.
     */
    override fun bindView(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // A holder of any other type makes this cast throw ClassCastException, as do the casts in
        // the lifecycle hooks below.
        val user = holder as ViewBindingHolder<*> // checkcast
        holder.itemView.setSelected(false)
        val viewHolder = user.binding as ItemPtvCallLayoutBinding // checkcast
        val videoPlayer = this as ConferenceCallViewHolder
        // idMapper turns the user id into a (width, height) pair; it is applied on each bind as
        // well as at creation, so a recycled view takes this user's size.
        val conference = videoPlayer.idMapper.invoke(videoPlayer.user.user.userId)
        viewHolder.root.layoutParams.width = conference.first
        viewHolder.root.layoutParams.height = conference.second
        val context = viewHolder.root.getContext()
        val background = if (videoPlayer.user.isFullScreen) {
            ContextCompat.getDrawable(context, R.drawable.bg_ptvm_active_user_item_video_cell)
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_conference_video_inactive_user_item_video_cell)
        }
        viewHolder.contentLayout.setBackground(background)
        viewHolder.userNameTextView.setText(videoPlayer.user.user.name)
        // The camera counts as on only when it is toggled on and not disabled; isCamera=true with
        // isCameraDisabled=true gives false.
        val isCameraOn = videoPlayer.user.isCamera && !videoPlayer.user.isCameraDisabled
        // 0 is VISIBLE and 4 is INVISIBLE, so the placeholder keeps its space; it shows only in
        // full screen with the camera off.
        viewHolder.videoOffImageView.setVisibility(if (videoPlayer.user.isFullScreen && !isCameraOn) 0 else 4)
        // In full screen the player stays visible in both branches and only the video flag
        // differs; outside full screen it is GONE (8).
        if (videoPlayer.user.isFullScreen && isCameraOn) {
            viewHolder.videoPlayer.setVisibility(0)
            viewHolder.videoPlayer.updateSessionId(videoPlayer.user.user.accountType)
            viewHolder.videoPlayer.setVideoEnabled(true)
            viewHolder.videoPlayer.setMuteAudio(videoPlayer.user.isMicDisabled)
        } else if (videoPlayer.user.isFullScreen) {
            viewHolder.videoPlayer.setVisibility(0)
            viewHolder.videoPlayer.updateSessionId(videoPlayer.user.user.accountType)
            viewHolder.videoPlayer.setVideoEnabled(false)
            viewHolder.videoPlayer.setMuteAudio(videoPlayer.user.isMicDisabled)
        } else {
            viewHolder.videoPlayer.setVisibility(8)
        }
        EventBus.setSelectableBackground(viewHolder.micImageView)
        viewHolder.micImageView.setOnClickListener { videoPlayer.onClick(videoPlayer.user) }
        // The disabled state is checked first, so it wins over isMic; the camera icon below
        // follows the same order.
        viewHolder.micImageView.setImageResource(if (videoPlayer.user.isMicDisabled) {
            R.drawable.ic_user_item_mic_disabled_ptvm_cell_icon
        } else if (videoPlayer.user.isMic) {
            R.drawable.ic_user_item_mic_on_conference_video_cell_icon
        } else {
            R.drawable.ic_user_item_mic_off_ptvm_cell_icon
        })
        EventBus.setSelectableBackground(viewHolder.cameraImageView)
        viewHolder.cameraImageView.setOnClickListener { videoPlayer.onLongClick(videoPlayer.user) }
        viewHolder.cameraImageView.setImageResource(if (videoPlayer.user.isCameraDisabled) {
            R.drawable.ic_user_item_camera_disabled_conference_video_cell_icon
        } else if (videoPlayer.user.isCamera) {
            R.drawable.ic_user_item_camera_on_conference_video_cell_icon
        } else {
            R.drawable.ic_user_item_camera_off_conference_video_cell_icon
        })
        // Release happens after the player was set up above, so a selected item ends with its
        // player released.
        if (videoPlayer.selected) {
            viewHolder.videoPlayer.releasePlayer()
        }
    }

    override fun getViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val viewHolder = ItemPtvCallLayoutBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false,
        )
        val viewBinding = this as ConferenceCallViewHolder
        val conference = viewBinding.idMapper.invoke(viewBinding.user.user.userId)
        viewHolder.root.layoutParams.width = conference.first
        viewHolder.root.layoutParams.height = conference.second
        viewHolder.videoPlayer.setIMediaConnectionProvider(MediaConnectionGetter(viewBinding.connectionManager))
        // The starting video state comes from active; for full-screen users bindView overrides it
        // from the camera flags.
        viewHolder.videoPlayer.setVideoEnabled(viewBinding.active)
        return ViewBindingHolder(viewHolder)
    }

    override fun unbindView(holder: RecyclerView.ViewHolder) {
        // nothing to release; the holder is always a ViewBindingHolder
        holder as ViewBindingHolder<*>
    }

    override fun attachToWindow(holder: RecyclerView.ViewHolder) {
        holder as ViewBindingHolder<*>
    }

    override fun detachFromWindow(holder: RecyclerView.ViewHolder) {
        holder as ViewBindingHolder<*>
    }
}
