/*
 * Shows a tour's points as a vertical timeline of rows, each with an icon, a label, a time and
 * connector lines above and below. updatePoints turns Point2 values into DisplayedPoint snapshots
 * and lets DiffUtil choose which rows change. onBindViewHolder then derives each row's state from
 * its own status, its direct neighbours' statuses and the tourActive and paused flags. Those flags
 * are outside the diff, so changing them alters no row until the rows are rebound.
 */
package app.welsafen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.ptt100.R
import extensions.gone
import extensions.visible
import app.map3.Point2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class WelsaFenPointsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        /**
         * getItemViewType is not overridden, so every row shares one layout; these values only
         * choose which connector lines are shown.
         */
        const val ItemTypeFirst = 1
        const val ItemTypeMiddle = 2
        const val ItemTypeLast = 3

        /**
         * GMT keeps a millisecond count from gaining the device's offset, so 90000 renders as
         * 00:01:30; values of 24 hours or more wrap around.
         */
        val TIME_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }
    }

    // None stands for a missing neighbour before the first or after the last point
    private enum class PointState {
        None,
        Inactive,
        Active,
        Started,
        Completed,
        Paused,
        Skipped
    }

    /**
     * Snapshots from the last updatePoints call; PointDiffCallback is given this same list object.
     */
    private val points: MutableList<DisplayedPoint> = mutableListOf()

    /**
     * While false, every row is drawn Inactive whatever its status, and the lines use drawable
     * level 1.
     */
    var tourActive: Boolean = false
    /**
     * Only affects points that are neither VISITED nor SKIPPED; those then show the pause icon.
     */
    var paused: Boolean = false

    override fun getItemCount(): Int {
        return points.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PointViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.guard_tour_points_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PointViewHolder
        val item = points[position]
        // The left neighbour is judged with previousPassed true, so only its own status decides
        // whether it counts as passed; the first row treats its missing neighbour as passed.
        val leftState = if (position == 0) {
            PointState.None
        } else if (!tourActive) {
            PointState.Inactive
        } else {
            pointState(points[position - 1], true)
        }

        // With the tour active and not paused, and statuses VISITED, other, other, the rows become
        // Completed, Started, Active.
        val currentState = pointState(item, leftState == PointState.Completed || leftState == PointState.Skipped || leftState == PointState.None)

        // True when this point counts as passed; it becomes the right neighbour's previousPassed.
        val lastInList = currentState == PointState.Completed || currentState == PointState.Skipped || currentState == PointState.None

        val itemType = when (position) {
            0 -> ItemTypeFirst
            points.size - 1 -> ItemTypeLast
            else -> ItemTypeMiddle
        }
        val rightState = if (position < points.size - 1) {
            if (!tourActive) {
                PointState.Inactive
            } else {
                pointState(points[position + 1], lastInList)
            }
        } else {
            PointState.None
        }

        with(viewHolder) {
            label.text = item.label
            when (itemType) {
                ItemTypeFirst -> {
                    topLine.gone()
                    bottomLine.visible()
                }
                ItemTypeLast -> {
                    topLine.visible()
                    bottomLine.gone()
                }
                else -> {
                    topLine.visible()
                    bottomLine.visible()
                }
            }

            val lineState = if (tourActive) 2 else 1
            topLine.background.level = lineState
            bottomLine.background.level = lineState

            // Row i's bottom line and row i+1's top line both take point i+1's state, so both
            // halves of a connector share one colour.
            topLine.backgroundTintList = ContextCompat.getColorStateList(containerView.context, pointStateToColor(currentState))
            bottomLine.backgroundTintList = ContextCompat.getColorStateList(containerView.context, pointStateToColor(rightState))

            val drawableRes = when (currentState) {
                PointState.None, PointState.Inactive -> R.drawable.ic_gr_point_inactive
                PointState.Started -> R.drawable.ic_gr_point_start
                PointState.Active -> R.drawable.ic_gr_point_active
                PointState.Completed -> R.drawable.ic_gr_point_complete
                PointState.Paused -> R.drawable.ic_gr_point_pause
                PointState.Skipped -> R.drawable.ic_gr_point_skip
            }
            icon.setImageResource(drawableRes)

            // A delay of 0 shows the placeholder string instead of 00:00:00.
            if (item.delay == 0L) {
                timeText.setText(R.string.empty_timer)
            } else {
                timeText.text = TIME_FORMAT.format(Date(item.delay))
            }
        }
    }

    /**
     * Only Inactive and Active have their own colours; Started, Paused, Completed, Skipped and
     * None all use the passed colour.
     */
    private fun pointStateToColor(pointState: PointState): Int {
        return when (pointState) {
            PointState.Inactive -> R.color.guard_tour_points_line_inactive
            PointState.Active -> R.color.guard_tour_points_line_active
            else -> R.color.guard_tour_points_line_passed
        }
    }

    /**
     * Order matters: VISITED or SKIPPED wins over paused, and paused wins over previousPassed.
     */
    private fun pointState(item: DisplayedPoint, previousPassed: Boolean): PointState {
        if (!tourActive) {
            return PointState.Inactive
        }

        return when {
            item.status == Point2.Status.VISITED -> PointState.Completed
            item.status == Point2.Status.SKIPPED -> PointState.Skipped
            paused -> PointState.Paused
            previousPassed -> PointState.Started
            else -> PointState.Active
        }
    }

    /**
     * Rebinds every row, e.g. after tourActive or paused changed.
     */
    fun refreshPoints() {
        notifyDataSetChanged()
    }

    fun updatePoints(points: List<Point2>) {
        val newItems = points.map { it.toDisplayedPoint() }

        // The callback holds this.points itself, not a copy, so the diff has to finish before that
        // list is cleared and refilled.
        val diff = DiffUtil.calculateDiff(PointDiffCallback(this.points, newItems))
        this.points.clear()
        this.points += newItems
        // Dispatching after the swap means rows rebound in response already read the new items.
        diff.dispatchUpdatesTo(this)
    }

    private fun Point2.toDisplayedPoint(): DisplayedPoint {
        // A null pointLabel becomes an empty label.
        return DisplayedPoint(pointNum, idData.toString(), pointLabel ?: "", delay, status)
    }

    inner class PointViewHolder(
        val containerView: View
    ) : RecyclerView.ViewHolder(containerView) {
        /**
         * Each !! throws if the inflated layout lacks that id.
         */
        val topLine: View = containerView.findViewById<View>(R.id.vWelsaFenPointsLineTop)!!
        val bottomLine: View = containerView.findViewById<View>(R.id.vWelsaFenPointsLineBottom)!!
        val icon: ImageView = containerView.findViewById<ImageView>(R.id.ivWelsaFenPointsItemIcon)!!
        val label: TextView = containerView.findViewById<TextView>(R.id.tvWelsaFenPointsItemLabel)!!
        val timeText: TextView = containerView.findViewById<TextView>(R.id.tvWelsaFenPointsItemTime)!!
    }

    class PointDiffCallback(
        private val oldList: List<DisplayedPoint>,
        private val newList: List<DisplayedPoint>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size
        override fun getNewListSize() = newList.size

        /**
         * Row drawing depends on the neighbours, so when point 2 turns VISITED, point 3 also
         * compares as changed and is rebound, and it can switch from Active to Started.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // The neighbouring points are compared as well, since they change how this item is drawn
            val same = oldList[oldItemPosition].isSamePoint(newList[newItemPosition]) &&
                (oldItemPosition.dec().let { pos -> pos < 0 || newItemPosition.dec().let { newPos -> newPos < 0 || oldList[pos].isSamePoint(newList[newPos]) } }) &&
                (oldItemPosition + 1 >= oldList.size || newItemPosition + 1 >= newList.size || oldList[oldItemPosition + 1].isSamePoint(newList[newItemPosition + 1]))
            return same
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is number plus drawId, so a point whose status changes is updated in place
            // rather than removed and reinserted.
            return oldList[oldItemPosition].number == newList[newItemPosition].number && oldList[oldItemPosition].drawId == newList[newItemPosition].drawId
        }
    }

    data class DisplayedPoint(
        val number: Int,
        val drawId: String,
        val label: String,
        val delay: Long,
        val status: Point2.Status
    ) {
        /**
         * Compares only the shown fields; identity is left to areItemsTheSame.
         */
        fun isSamePoint(other: DisplayedPoint): Boolean {
            return label == other.label && delay == other.delay && status == other.status
        }
    }
}
