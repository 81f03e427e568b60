/*
 * Shows emergency events as chat-style rows in a RecyclerView and tracks at most one selected row.
 * Callers assign events and actionModeController. onBindViewHolder aligns each row by whether its
 * sender equals the current user, and shows start and end times according to the event's active
 * flag. A click either deselects the row or moves the selection and pushes the event to the action
 * mode controller. clearSelection resets selectedPosition, redraws the old row and fires the
 * onSelectionCleared callback.
 */
package app.emergency

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.feature3.ActionModeController
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.ptt100.R
import download.EventBus
import download.hide
import download.show
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale

internal class EmergencyEventAdapter(onSelectionCleared: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    inner class EventViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        /**
         * The adapter position last bound to this holder, set in onBindViewHolder and compared
         * with selectedPosition on click.
         */
        var boundPosition = 0
        lateinit var senderView: TextView
        lateinit var messageView: TextView
        lateinit var startTimeView: TextView
        lateinit var stopTimeView: TextView
        lateinit var contentLayout: ConstraintLayout
        var event: EmergencyEventData? = null

        init {
            // The !! makes holder creation throw if event_view lacks any of these ids.
            senderView = itemView.findViewById<TextView>(R.id.tvSender)!!
            messageView = itemView.findViewById<TextView>(R.id.tvMessage)!!
            startTimeView = itemView.findViewById<TextView>(R.id.textView_startTime)!!
            stopTimeView = itemView.findViewById<TextView>(R.id.textView_stopTime)!!
            contentLayout = itemView.findViewById<ConstraintLayout>(R.id.llMessageView)!!
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Clicking the already selected row deselects it; actionModeController must be set
            // before any click or the !! throws.
            if (selectedPosition == boundPosition) {
                clearSelection()
                actionModeController!!.clearSelection()
            } else {
                // Clearing first redraws the old row and fires onSelectionCleared before the new
                // position is stored, so the old row loses its highlight.
                clearSelection()
                selectedPosition = boundPosition
                actionModeController!!.updateTarget(event, "")
                notifyItemChanged(boundPosition)
            }
        }

        fun formatDate(date: Date?): String {
            // Uses the shared English-locale pattern HH:mm - dd.MM.yyyy; the date has to be
            // non-null for format to succeed.
            return dateFormat.format(date)
        }
    }

    private val onSelectionCleared: () -> Unit

    /**
     * Resolved once at construction, so AppComponentHolder.instance must already exist;
     * currentUser is read from it right after.
     */
    private val contacts: UserManager? = AppComponentHolder.instance!!.getComponent(
        UserManager::class.java)

    private val currentUser: UserProfile2? = contacts?.getCurrentUser()

    private val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)
    val seenIds: LinkedHashSet<EmergencyEventData> = LinkedHashSet<EmergencyEventData>()

    var events: Array<EmergencyEventData> = arrayOf()

    /**
     * NO_POSITION means nothing is selected; only this single index records the selection.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    var actionModeController: ActionModeController? = null

    val isSelectionEnabled: Boolean = false

    init {
        this.onSelectionCleared = onSelectionCleared
    }

    /**
     * Redraws every row after the events were replaced, so the selection is shown again.
     */
    fun refreshSelection() {
        notifyDataSetChanged()
    }

    /**
     * Redraws the row at position, which onBindViewHolder shows as selected.
     */
    fun selectPosition(position: Int) {
        notifyItemChanged(position)
    }

    fun clearSelection() {
        // The position is copied before the reset so the old row can still be redrawn; with no
        // selection nothing is redrawn and the callback does not fire.
        val position = selectedPosition
        if (position != RecyclerView.NO_POSITION) {
            selectedPosition = RecyclerView.NO_POSITION
            notifyItemChanged(position)
            onSelectionCleared()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as EventViewHolder
        val event = events[position]
        holder.event = event
        holder.boundPosition = position
        // Selection is reapplied on every bind so a recycled holder does not keep a stale
        // highlight.
        holder.contentLayout.setSelected(selectedPosition == position)

        val contentLayout = holder.contentLayout
        // contacts and event.userId must be non-null or !! throws; the looked-up sender itself may
        // be null.
        val sender = contacts!!.getUserById(event.userId!!)
        // Compares the profile objects with equals, not by id.
        val currentUser = this.currentUser == sender
        // Own events are aligned to the end and shown without a sender name
        if (currentUser) {
            // Own rows use background level 6 and other rows level 7, selecting different states
            // of the row's background drawable.
            contentLayout.getBackground().setLevel(6)
            // The row's parent must be a FrameLayout for this cast; gravity is set in both
            // branches because holders are recycled.
            val lp = contentLayout.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.END
            contentLayout.setLayoutParams(lp)
            holder.senderView.hide()
            // The text is cleared as well as hidden so a recycled row never shows a stale name.
            holder.senderView.setText("")
        } else {
            contentLayout.getBackground().setLevel(7)
            val lp = contentLayout.layoutParams as FrameLayout.LayoutParams
            lp.gravity = Gravity.START
            contentLayout.setLayoutParams(lp)
            holder.senderView.show()
            holder.senderView.setText(if (sender != null) sender.name else "")
        }
        holder.messageView.text = EventBus.buildEventDescription(event, holder.startTimeView.resources, false)

        val date = event.date
        val updated = event.updatedAt
        val resources = holder.startTimeView.resources;
        // Example: active=false with updatedAt set shows both start and end lines, and with
        // updatedAt null hides the end line; true or null shows only the start line.
        when (event.active) {
            false -> {
                holder.startTimeView.show()
                holder.startTimeView.text = resources.getString(R.string.e_time_start, holder.formatDate(date))
                updated?.let {
                    holder.stopTimeView.show()
                    holder.stopTimeView.text = resources.getString(R.string.e_time_end, holder.formatDate(updated))
                } ?: holder.stopTimeView.hide()
            }
            true -> {
                holder.startTimeView.show()
                holder.startTimeView.text = resources.getString(R.string.e_time_start, holder.formatDate(date))
                holder.stopTimeView.hide()
            }
            else -> {
                holder.startTimeView.show()
                holder.startTimeView.text = resources.getString(R.string.e_time_start, holder.formatDate(date))
                holder.stopTimeView.hide()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        val view = inflater.inflate(R.layout.event_view, parent, false)
        return EventViewHolder(view)
    }

    override fun getItemCount(): Int {
        return events.size
    }
}
