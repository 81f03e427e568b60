/*
 * Shows the messages held by the ValviRoListEntry feature in a ListView and lets the user pick one
 * as the target of an action mode. onAttach builds the ActionModeController from the host
 * activity, and onCreate locks and fetches the feature. onResume re-fetches the feature, copies
 * its messages into the adapter and registers the listener; on first use it also sends a
 * TAMessageReq through the ConnectionManager. onPause removes the listener again, and onDestroy
 * unlocks the feature. selectedMessage is shared by the click handler, the listener,
 * refreshItemView and each row's bind, which marks the selected row.
 */
package app.valviro

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks2.BaseKoinFragment
import app.config.Message2
import app.config.UserProfile2 as User
import app.connect.AppComponentHolder
import app.connect.MessageType
import app.connection3.ConnectionManager
import app.crash3.Updatable
import app.callbacks7.CallbackDispatcher
import app.feature3.ActionModeController
import app.feature3.FeatureListener
import app.feature3.ItemContainer
import app.features3.FeatureManager
import base.BaseActivity
import app.users2.UserManager
import app.wire.WireUtils
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.ptt100.R
import unnamed.ValueMappers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LwpListFragment : BaseKoinFragment() {
    private var mFeature: ValviRoListEntry? = null
    private var actionHandler: ActionModeController? = null
    private lateinit var listView: ListView
    private lateinit var adapter: ArrayAdapter<Message2>
    private lateinit var activityCallback: Updatable
    internal var selectedMessage: Message2? = null

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // The activity fills two roles here, and a CallbackDispatcher is bound to this
            // fragment; if any cast fails, a ClassCastException with a fixed message is thrown
            // instead.
            actionHandler = ActionModeController(
                activity as BaseActivity,
                activity as FeatureListener,
                CallbackDispatcher(this, 5)
            )
            // activityCallback is lateinit, and onResume calls update() on it when the feature is
            // missing, so the host must implement Updatable or attaching fails here.
            activityCallback = activity as Updatable
        } catch (e: ClassCastException) {
            throw ClassCastException("Activity must implement OnActionCalback.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lock taken here is paired with unlockFeature in onDestroy; keep the two balanced.
        AppComponentHolder.getComponent(
            FeatureManager::class.java
        )?.lockFeature(ValviRoListEntry::class.java)
        // This stays null when the FeatureManager component or the feature is absent; onResume
        // fetches it again either way.
        mFeature = AppComponentHolder.getComponent(
            FeatureManager::class.java
        )?.getFeature(ValviRoListEntry::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.fragment_lwp_list, container, false)
        // The inflated root is cast straight to ListView, so fragment_lwp_list must have a
        // ListView as its root element.
        listView = root as ListView
        // getView inflates and fills its own rows, so ArrayAdapter's default row building is never
        // used for this list.
        adapter = object : ArrayAdapter<Message2>(requireActivity(), R.layout.item_lwp_message) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                val holder: MessageViewHolder
                // A new row is inflated, and its views are cached in a MessageViewHolder stored as
                // the tag. A recycled row reuses that tag, so every row handed back here must have
                // come from this branch.
                if (convertView == null) {
                    val viewManager: LayoutInflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    convertView = viewManager.inflate(R.layout.item_text_message, null)
                    holder = MessageViewHolder(resources)
                    holder.rootView = convertView as FrameLayout
                    holder.container = convertView.findViewById<ConstraintLayout>(R.id.llMessageView)!!
                    // The container's background is kept so bind can set its level for each
                    // message.
                    holder.background = holder.container.getBackground()
                    holder.tvMessage = convertView.findViewById<TextView>(R.id.tvMessage)!!
                    holder.tvTime = convertView.findViewById<TextView>(R.id.textView_date)!!
                    holder.tvSender = convertView.findViewById<TextView>(R.id.tvSender)!!
                    holder.tvSender.setTypeface(WireUtils.italicTypeface)
                    holder.tvMessage.setTypeface(WireUtils.boldTypeface)
                    holder.tvTime.setTypeface(WireUtils.regularTypeface)
                    // The row's status view (llStatusContainer) is an image, as the chat binds it: the statuses go to its layout.
                    val holderContainer =
                        convertView.findViewById<ViewGroup>(R.id.tvMessageLL)
                    holder.statusHolder = ItemContainer(holderContainer)
                    convertView.setTag(holder)
                } else {
                    holder = convertView.tag as MessageViewHolder
                }
                // The holder's message is replaced on every call, so a recycled row always shows
                // the item now at this position.
                holder.message = getItem(position)
                holder.bind(selectedMessage)
                return convertView
            }
        }
        listView.adapter = adapter
        listView.setOnItemClickListener(ItemClickListener())
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppComponentHolder.getComponent(
            FeatureManager::class.java
        )?.unlockFeature(ValviRoListEntry::class.java)
    }

    override fun onDetach() {
        super.onDetach()
        // The selection is cleared and the controller released on detach, and the field is nulled
        // so click handling skips the action mode until the next attach.
        if (actionHandler != null) {
            actionHandler!!.clearSelection()
            actionHandler!!.release()
            actionHandler = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Feature callbacks stop while paused; onResume registers the listener again.
        mFeature?.setListener(null)
    }

    override fun onResume() {
        super.onResume()
        var newFeature: ValviRoListEntry? =
            AppComponentHolder.instance!!.getComponent(
                FeatureManager::class.java
            )?.getFeature(ValviRoListEntry::class.java)
        // If the feature is gone, the host is asked to update, and the method returns with no
        // refresh and no listener. If the same instance as before is returned, the method goes
        // straight on to the refresh.
        if (mFeature !== newFeature || newFeature == null) {
            if (newFeature == null) {
                activityCallback.update()
                return
            }
            mFeature = newFeature
        }
        refreshMessages()
        mFeature!!.setListener(listener)
        // The request is sent only while the feature is not ready and is then marked ready, so
        // later resumes skip it. The count is the current user's channelNumber, and the channel id
        // is 0.
        if (!mFeature!!.isReady()) {
            val req: NorvivexProto.TAMessageReq.Builder = NorvivexProto.TAMessageReq.newBuilder()
                .setCount(
                    AppComponentHolder.instance!!.getComponent(
                        UserManager::class.java
                    ).getCurrentUser().channelNumber
                )
                .setChannelId(0)
            AppComponentHolder.instance!!.getComponent(
                ConnectionManager::class.java
            ).send(MessageType.TAMessageReq, req)
            mFeature!!.setReady(true)
        }
    }

    private fun refreshMessages() {
        // Notifications are switched off while the list is cleared and refilled, so the ListView
        // gets one notifyDataSetChanged instead of one per item.
        val messages: List<Message2> = mFeature!!.messageManager.messages
        adapter.setNotifyOnChange(false)
        adapter.clear()
        for (m in messages) {
            adapter.add(m)
        }
        adapter.setNotifyOnChange(true)
        adapter.notifyDataSetChanged()
    }

    /**
     * Additions and reloads rebuild the whole list, an update rebinds only its visible row, and a
     * removal goes straight to the adapter, which notifies because notifyOnChange is back on.
     */
    private val listener: MessageListener = object : MessageListener {
        override fun reload() {
            refreshMessages()
        }

        override fun onMessageAdded(m: Message2) {
            refreshMessages()
        }

        override fun onMessageUpdated(message: Message2) {
            // When the updated message is the selected one, actionHandler.refresh() runs before
            // the row is rebound.
            if (message == selectedMessage) {
                actionHandler!!.refresh()
            }
            refreshItemView(message)
        }

        override fun onMessageRemoved(m: Message2) {
            adapter.remove(m)
        }
    }

    /**
     * Maps an adapter index to an on-screen child. With first visible position 10 and the message
     * at index 12, child 2 is rebound. A message not in the adapter gives -1, which is below
     * first, so nothing happens.
     */
    fun refreshItemView(message: Message2?) {
        val index = adapter.getPosition(message)
        val first = listView.firstVisiblePosition
        val last = listView.lastVisiblePosition
        if (index < first || index > last) {
            // The view is not visible
            return
        }
        val view = listView.getChildAt(index - first)
        if (view != null) {
            (view.tag as MessageViewHolder).bind(selectedMessage)
            // bind can change the layout params and the sender's visibility, so a new layout pass
            // is requested.
            view.requestLayout()
        }
    }

    private inner class ItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
            val message: Message2? = adapter.getItem(position)
            // Only messages whose direction is not 0 can be selected. Clicking the selected
            // message again clears the selection and cancels the action mode, and clicking another
            // one moves the selection to it. In every case the rows are invalidated so the
            // highlight is redrawn.
            if (message != null
                && actionHandler != null
                && message.direction != 0
            ) {
                actionHandler!!.updateTarget(message, "")
                if (selectedMessage === message) {
                    // Was previously selected
                    selectedMessage = null
                    actionHandler!!.cancel()
                    adapter.notifyDataSetInvalidated()
                    return
                }
                // Selecting another message
                selectedMessage = message
            }
            adapter.notifyDataSetInvalidated()
        }
    }

    /**
     * Caches a row's views together with the formats, colors and layout params that bind uses for
     * each message.
     */
    private class MessageViewHolder(r: Resources) {
        lateinit var rootView: FrameLayout
        var message: Message2? = null
        lateinit var container: ConstraintLayout
        lateinit var tvMessage: TextView
        lateinit var tvSender: TextView
        lateinit var tvTime: TextView
        lateinit var background: Drawable
        lateinit var statusHolder: ItemContainer<Message2>
        private val receivedTimeFormat: String
        private val receivedMinuteFormat: String
        private val shortTimeFormat: SimpleDateFormat
        private val fullDateFormat: SimpleDateFormat
        private val colorPrimary: ColorStateList
        private val colorSecondary: ColorStateList
        private val colorTertiary: ColorStateList
        /**
         * bind uses wrapParams for direction 1 and fillParams for direction 0.
         */
        private val wrapParams: AbsListView.LayoutParams
        private val fillParams: AbsListView.LayoutParams

        init {
            receivedTimeFormat =
                r.getString(R.string.text_message_received_time_h_min_xml)
            receivedMinuteFormat =
                r.getString(R.string.text_message_received_time_min)
            shortTimeFormat =
                SimpleDateFormat("HH:mm", Locale.ENGLISH)
            fullDateFormat =
                SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)
            colorPrimary = r.getColorStateList(R.color.text_1_main)
            colorSecondary = r.getColorStateList(R.color.text_2_main)
            colorTertiary = r.getColorStateList(R.color.text_1_sub)
            r.getColorStateList(R.color.text_2_sub)
            wrapParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            fillParams = AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        fun bind(selectedMessage: Message2?) {
            // A holder with no message is left as it is.
            val m: Message2 = message ?: return
            container.setSelected(m == selectedMessage)

            // Set the bound holder
            statusHolder.bind(m)

            // Bits: 4 for priorityType 2, 2 for sent, 1 for direction 1. A sent priority message
            // with direction 1 gets 4|2|1 = 7, which becomes the background level.
            var flags = 0
            if (m.priorityType == 2) {
                flags = flags or 4
            }

            if (m.sent) {
                flags = flags or 2
                tvSender.setTextColor(colorSecondary)
                tvMessage.setTextColor(colorSecondary)
                tvTime.setTextColor(colorSecondary)
                val currentTime: Long = System.currentTimeMillis()
                // 86400000 ms is 24 hours: newer sent messages show only HH:mm, older ones add the
                // date.
                if (currentTime - m.timestamp < 86400000) {
                    tvTime.setText(shortTimeFormat.format(Date(m.timestamp)))
                } else {
                    tvTime.setText(fullDateFormat.format(Date(m.timestamp)))
                }
            } else {
                tvSender.setTextColor(colorPrimary)
                tvMessage.setTextColor(colorTertiary)
                tvTime.setTextColor(colorTertiary)
                // Received messages show the elapsed whole minutes. For 135 minutes, the hour
                // format gets 2 and 15. For 45 minutes, the minute format gets 45. For 0 or fewer
                // minutes, such as a timestamp in the future, the "now" string is shown.
                val minutes: Int = ((Date().getTime() -
                        Date(m.timestamp).getTime()) / 60000).toInt()
                if (minutes >= 60) {
                    val text: String = String.format(
                        receivedTimeFormat, *arrayOf(minutes / 60, minutes % 60)
                    )
                    tvTime.setText(text)
                } else if (minutes > 0) {
                    val text: String = String.format(receivedMinuteFormat, *arrayOf(minutes))
                    tvTime.setText(text)
                } else {
                    tvTime.setText(R.string.text_message_received_time_now)
                }
            }

            // Message text
            val resources: Resources = tvMessage.getResources()
            var msg: String = m.text
            // For text longer than four characters, the first four are parsed as a code and
            // replaced by that code's label resource, and the rest is kept; text of four
            // characters or fewer is shown unchanged.
            if (msg.length > 4) {
                val alertType = ValueMappers.helper.parseCode(msg.substring(0, 4))
                msg = resources.getString(ValueMappers.alertTypeLabelRes(alertType)) + msg.substring(4)
            }
            tvMessage.setText(msg)
            // Only directions 1 and 0 set the sender's visibility and the layout params; any other
            // value keeps what a recycled row last had.
            when (m.direction) {
                1 -> {
                    flags = flags or 1
                    val sender: User? = m.sender
                    // The sender's name is shown only when channelId is not -1 and a sender is
                    // present.
                    if (m.channelId != -1 && sender != null) {
                        tvSender.setText(sender.name)
                        tvSender.setVisibility(View.VISIBLE)
                    } else {
                        tvSender.setVisibility(View.GONE)
                    }
                    rootView.setLayoutParams(wrapParams)
                }
                0 -> {
                    tvSender.setVisibility(View.GONE)
                    rootView.setLayoutParams(fillParams)
                }
            }
            // The level is set last, once all flag bits have been collected.
            background.setLevel(flags)
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
