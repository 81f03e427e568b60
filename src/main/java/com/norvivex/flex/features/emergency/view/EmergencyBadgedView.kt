/*
 * Shows incoming emergencies as one main item, a count badge and an events list backed by
 * IncomingEmergencyAdapter. setData diffs the adapter's current items against a new list with
 * EventDiffCallback, replaces the contents in place and dispatches the changes. setSelected sets
 * the adapter selection and copies the chosen item's icon and title into the main item. Tapping
 * the main item passes the adapter's first item to listener, which need not be the selected one.
 */
package com.norvivex.flex.features.emergency.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import com.norvivex.flex.legacy.databinding.ViewEmergencyBadgedBinding
import com.norvivex.flex.ptt100.R
import app.emergency11.EmergencyBadgedViewBinder
import app.emergency11.EventDiffCallback
import app.emergency11.IncomingEmergencyAdapter
import app.emergency11.IncomingEmergencyData
import extensions.hide
import extensions.show
import unnamed.ActionClickListener

// The style argument is not forwarded; the view is always built with the default style.
class EmergencyBadgedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, 0) {

    private val adapter = IncomingEmergencyAdapter(EmergencyBadgedViewBinder(this))
    @JvmField
    var listener: ((IncomingEmergencyData) -> Unit)? = null

    lateinit var binding: ViewEmergencyBadgedBinding

    init {
        val view = inflate(context, R.layout.view_emergency_badged, this)
        binding = ViewEmergencyBadgedBinding.bind(view)

        binding.events.adapter = adapter

        // With an empty list, or with no listener set, the tap does nothing.
        binding.mainItem.root.setOnClickListener {
            adapter.items.firstOrNull()?.let { item -> listener?.invoke(item) }
        }
        // The count badge opens and closes the events list.
        binding.badge.setOnClickListener(ActionClickListener(this, 9))
    }

    fun setData(newItems: List<IncomingEmergencyData>) {
        // The diff is calculated while adapter.items still holds the old entries. Only after that
        // is the list cleared, refilled and notified, so the adapter's contents and the dispatched
        // changes describe the same update.
        val diff = EventDiffCallback(adapter.items, newItems)
        val result = DiffUtil.calculateDiff(diff)

        adapter.items.clear()
        adapter.items.addAll(newItems)
        result.dispatchUpdatesTo(adapter)

        val count = newItems.size
        // For example, three events show "3" on the badge. With one event or none, both the badge
        // and the events list are hidden, so the list is never left open without a badge to close
        // it.
        if (count > 1) {
            binding.badge.text = count.toString()
            binding.badge.show()
        } else {
            binding.eventsContainer.hide()
            binding.badge.hide()
        }
    }

    fun setSelected(item: IncomingEmergencyData) {
        adapter.selectedEvent = item
        adapter.refreshSelection()
        binding.badge.setBackgroundResource(
            when (item.type) {
                0 -> R.drawable.background_emergency_badge_audio
                else -> R.drawable.background_emergency_badge
            }
        )
        binding.mainItem.iconImageView.setImageResource(item.iconRes)
        binding.mainItem.titleTextView.setText(item.title)
    }

    /**
     * Has the same effect as assigning the public listener field directly.
     */
    fun setListener(listener: ((IncomingEmergencyData) -> Unit)?) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_STYLE = 0
        const val initMarker = 0
    }
}
