/*
 * Feeds a RecyclerView with call history entries. updateItems merges incoming entries into
 * allItems under a lock and trims them to a limit, newest first, then reruns HistoryFilter.
 * HistoryFilter's publishResults diffs the filtered copy against displayed and swaps it in. Rows
 * with a valid recording get a layout with duration, seek bar and play controls, while the others
 * get a plain layout. Selection lives both on each entry and in the presenter's selectedEntry, and
 * toggleSelection, removeAt and the notify methods keep the two in step through partial rebinds.
 * Swiped-away entries are pushed onto deletedEntries so that takeDeleted can return them.
 */
package app.history.ui

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.callbacks7.HistoryListPresenter
import app.circleanim.CircleAnimation
import app.menu.ColorParser
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.view.CircleView
import com.norvivex.flex.ptt100.R
import download.EventBus
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.EnumHelpers
import unnamed.UiHelpers
import util.Disposables

class HistoryListAdapter(
    appContext: Context,
    var historyPresenter: HistoryListPresenter,
    private val retentionMillis: () -> Long,
    private val canListenChannel: (Int) -> Boolean,
    private val getStringByResId: (Int) -> String,
    private val getNameByUserId: (Int) -> String,
    private val cacheDir: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SwipeDeletable {

    /**
     * The list the rows are bound from. Positions given to notify calls index into it, and
     * publishResults replaces it as a whole.
     */
    var displayed = ArrayList<HistoryEntry>()
    /**
     * Full unfiltered set. It is locked on itself because performFiltering reads it on the
     * Filter's worker thread while updateItems and removeAt change it.
     */
    val allItems = mutableListOf<HistoryEntry>()

    /**
     * push adds at the head, so the newest deletion is first and removeLast yields the oldest.
     */
    val deletedEntries = ArrayDeque<HistoryEntry>()

    val filter = HistoryFilter()
    val settings = PreferenceStore(appContext)

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    /**
     * GMT keeps a millisecond length from being shifted by the local offset, so 65000 formats as
     * 00:01:05.
     */
    private val durationFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("GMT")
    }

    private var recyclerView: RecyclerView? = null

    /**
     * The three title sizes are chosen by the font size setting in HistoryViewHolder. With a base
     * of 10 px they come to 12, 15 and 20 px.
     */
    private val textSizeSmall: Float
    private val textSizeMedium: Float
    private val textSizeLarge: Float

    init {
        val base = appContext.resources.getDimension(R.dimen.history_item_title_text_size)
        textSizeSmall = base * 1.2f
        textSizeMedium = base * 1.5f
        textSizeLarge = base * 2.0f
    }

    fun getAllItemCount(): Int = allItems.size

    /**
     * An entry is playable only if its channel may be heard, it has a playable part not flagged
     * hasNoData, it was created after now minus the retention window, and its length exceeds 1000.
     * With silent false, the first failed check is reported through the presenter. Example: with a
     * one-day retention, an entry from two days ago fails because the cutoff is not before
     * createdAt.
     */
    fun isPlayableEntry(entry: HistoryEntry, silent: Boolean): Boolean {
        val channelId = entry.playable?.channelId
        if (channelId != null && !canListenChannel(channelId)) {
            if (!silent) historyPresenter.onItemClicked(R.string.no_permissions_to_listen)
            return false
        }
        val cutoff = Date(UiHelpers.nowMillis() - retentionMillis.invoke())
        val line = entry.playable
        val valid = (line == null || !line.hasNoData) &&
            (entry.playable != null && cutoff.before(entry.createdAt) && (entry.playable?.length ?: 0) > 1000)
        if (!valid) {
            if (!silent) historyPresenter.onItemClicked(R.string.t_history_file_not_valid)
            return false
        }
        return true
    }

    /**
     * Drains from the tail, oldest first. With all false, the newest deletion stays queued. After
     * pushing A, B and C, it returns [A, B] and keeps C.
     */
    fun takeDeleted(all: Boolean): List<HistoryEntry> {
        val result = mutableListOf<HistoryEntry>()
        if (all) {
            while (deletedEntries.isNotEmpty()) result.add(deletedEntries.removeLast())
        } else {
            while (deletedEntries.size > 1) result.add(deletedEntries.removeLast())
        }
        return result
    }

    /**
     * Incoming entries already present by equals are dropped. Only when the total would exceed
     * limit is everything sorted newest first and cut. For example, 8 held plus 5 new with a limit
     * of 10 keeps the 10 newest. Otherwise new entries are appended unsorted.
     */
    fun updateItems(newItems: List<HistoryEntry>, limit: Int) {
        synchronized(allItems) {
            val newOnly = newItems.filter { !allItems.contains(it) }
            if (allItems.size + newOnly.size > limit) {
                val merged = ArrayList<HistoryEntry>(allItems).also { it.addAll(newOnly) }
                if (merged.size > 1) merged.sortWith(NewestFirstComparator())
                allItems.clear()
                allItems.addAll(merged.subList(0, if (limit > merged.size) merged.size else limit))
            } else {
                allItems.addAll(newOnly)
            }
            // Reruns the filter under the current mode so that displayed picks up the change
            // through the diff.
            filter.filter(EnumHelpers.groupTypeName(filter.filterMode))
            if (newOnly.isNotEmpty()) {
                // Jumps to the top only when something new arrived.
                ColorParser.runInBackground { recyclerView?.layoutManager?.scrollToPosition(0) }
            }
        }
    }

    /**
     * The payload is the play position for recordings and the selected flag for journal entries.
     * An entry with neither is not redrawn.
     */
    fun notifyEntryChanged(entry: HistoryEntry) {
        when {
            entry.playable != null -> notifyItemChanged(displayed.indexOf(entry), entry.playable?.playPosition)
            entry.journalId != null -> notifyItemChanged(displayed.indexOf(entry), entry.selected)
        }
    }

    /**
     * Redraws the clicked row of a recording after its selection or playback changed, with the play
     * position as payload, as notifyEntryChanged does for a known entry.
     */
    fun onPlayClicked(position: Int, playPosition: Int?) {
        notifyItemChanged(position, playPosition)
    }

    /**
     * Redraws the clicked row of an entry without recording after its selection changed.
     */
    fun onPlayClicked(position: Int, entry: HistoryEntry) {
        notifyItemChanged(position, entry.selected)
    }

    /**
     * Clicking the selected entry again flips its flag and either shows the call actions or
     * deselects. Selecting another entry first clears the previous one, stops its playback and
     * rewinds it to 0, and redraws its row.
     */
    fun toggleSelection(entry: HistoryEntry) {
        if (historyPresenter.selectedEntry == entry) {
            entry.selected = !entry.selected
            if (entry.selected) historyPresenter.showCallActions(entry)
            else historyPresenter.deselectCurrent()
        } else {
            val prev = historyPresenter.selectedEntry
            if (prev != null && prev.selected) {
                prev.selected = false
                if (prev.playable?.playing == true) {
                    historyPresenter.historyManager.refreshChannels()
                    prev.playable?.playPosition = 0
                    prev.playable?.playing = false
                }
                notifyEntryChanged(prev)
            }
            entry.selected = true
            historyPresenter.showCallActions(entry)
        }
    }

    /**
     * Removes the row from both lists and keeps it on deletedEntries for takeDeleted. It then
     * clears the presenter's current selection, so no row stays marked after a swipe.
     */
    override fun removeAt(position: Int) {
        val entry = displayed[position]
        displayed.remove(entry)
        synchronized(allItems) { allItems.remove(entry) }
        deletedEntries.push(entry)
        notifyItemRangeRemoved(position, 1)
        historyPresenter.selectionSubject.onNext(R.string.t_history_entry_deleted)
        val selected = historyPresenter.selectedEntry
        if (selected != null) {
            selected.selected = false
            historyPresenter.historyData.notifyEntryChanged(selected)
        }
        historyPresenter.actionMode?.clearSelection()
    }

    override fun getItemCount(): Int = displayed.size

    /**
     * Type 0 means a valid recording and type 1 means a plain row, matching the layouts in
     * onCreateViewHolder. Because validity depends on the clock, an entry turns into type 1 once
     * it leaves the retention window.
     */
    override fun getItemViewType(position: Int): Int {
        val entry = displayed[position]
        return if (entry.playable != null && isPlayableEntry(entry, true)) 0 else 1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Only type 0 holders get the extra views, so these are null in plain rows and are reached
     * with safe calls when binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1)
            HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.history_view_missed, parent, false), false)
        else
            HistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.history_view_selected, parent, false), true)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as HistoryViewHolder
        val entry = displayed[position]
        val channelText = entry.composeTitle(getNameByUserId, getStringByResId)
        vh.titleView.text = channelText

        // When Disposables.isEmptyText holds for the part after the last " :", the title is cut at
        // the start and aligned to the end so that its tail stays visible.
        if (Disposables.isEmptyText(channelText.split(" :").last())) {
            vh.titleView.ellipsize = TextUtils.TruncateAt.START
            vh.titleView.gravity = Gravity.END
        } else {
            vh.titleView.ellipsize = TextUtils.TruncateAt.END
            vh.titleView.gravity = Gravity.START
        }

        vh.timeView.text = timeFormat.format(entry.createdAt)
        vh.dateView.text = dateFormat.format(entry.createdAt)
        vh.statusImage.setImageResource(entry.type.getDrawable(entry.caller.channelName, entry.receiver.listeners?.size ?: 0))
        vh.containerView.isActivated = entry.selected

        when {
            entry.playable != null && isPlayableEntry(entry, true) -> {
                vh.durationView?.text = durationFormat.format(Date(entry.playable?.length?.toLong() ?: 0L))

                // A recording counts as loaded once its cached file exists and is not empty
                val playable = entry.playable
                // Checked only while loaded is false, and nothing here sets it back. A null or -1
                // callId never counts as loaded.
                if (playable != null && !playable.loaded) {
                    val id = playable.callId
                    playable.loaded = id != null && id != -1 && File(cacheDir).run {
                        exists() && run {
                            val f = File(absolutePath + File.separator + "norvivex_history_" + id)
                            f.exists() && f.length().toInt() > 0
                        }
                    }
                }

                when {
                    // Not loaded shows the download icon, playing shows stop, and anything else
                    // shows play.
                    playable != null && !playable.loaded -> vh.playImage?.setImageResource(R.drawable.ic_history_download)
                    playable != null && playable.playing -> vh.playImage?.setImageResource(R.drawable.ic_history_stop)
                    playable != null && !playable.playing -> vh.playImage?.setImageResource(R.drawable.ic_history_play)
                    else -> vh.playImage?.setImageResource(R.drawable.ic_history_download)
                }

                // Progress is a percentage: position 15000 of length 60000 gives 25. A zero or
                // missing length skips the division.
                val length = playable?.length?.takeIf { it > 0 }
                if (length != null) {
                    vh.progressBar?.progress = (entry.playable?.playPosition ?: 0) * 100 / length
                }
                vh.progressBar?.setOnSeekBarChangeListener(HistorySeekListener(this))
                // Seeking is allowed only on the selected, loaded row. Rows that are not loaded
                // are forced back to 0.
                vh.progressBar?.isEnabled = entry.selected && entry.playable?.loaded == true
                if (entry.playable != null && entry.playable?.loaded != true) vh.progressBar?.progress = 0

                val circleView: CircleView? = vh.playCircle
                // The spinner starts only if no animation is already running, so repeated rebinds
                // during a download don't restart it.
                if (entry.playable?.downloading == true && entry.selected && circleView != null) {
                    if (circleView.animation == null) {
                        circleView.angle = 0f
                        val anim = CircleAnimation(circleView)
                        anim.duration = 2000
                        circleView.startAnimation(anim)
                    }
                    circleView.visibility = View.VISIBLE
                } else {
                    vh.playCircle?.clearAnimation()
                    vh.playCircle?.visibility = View.INVISIBLE
                }

                // The listeners capture the bind-time position, which the presenter receives for
                // later redraws.
                vh.containerView.setOnClickListener(HistoryEntryPlayClickListener(this, entry, position))
                vh.playImage?.setOnClickListener(HistoryPlayToggleListener(this, entry, position))
            }
            else -> vh.containerView.setOnClickListener(HistoryItemClickListener(this, entry, vh, 0))
        }

        // Selected rows widen the title to three lines, and all other rows are reset to one
        // because holders are reused.
        if (entry.selected) {
            vh.titleView.isSingleLine = false
            vh.titleView.maxLines = 3
        } else {
            vh.titleView.isSingleLine = true
            vh.titleView.maxLines = 1
        }
    }

    /**
     * The font size is applied once, when the holder is created. Setting values other than 1, 2 or
     * 3 keep the layout's size.
     */
    inner class HistoryViewHolder(val containerView: View, val showExtras: Boolean) : RecyclerView.ViewHolder(containerView) {
        val titleView: TextView = containerView.findViewById<TextView>(R.id.channelInfo)!!
        val statusImage: ImageView = containerView.findViewById<ImageView>(R.id.status_image2)!!
        val timeView: TextView = containerView.findViewById<TextView>(R.id.tvTime2)!!
        val dateView: TextView = containerView.findViewById<TextView>(R.id.tvDate2)!!
        val durationView: TextView? = if (showExtras) containerView.findViewById<TextView>(R.id.playTime) else null
        val progressBar: SeekBar? = if (showExtras) containerView.findViewById<SeekBar>(R.id.pbPlayed) else null
        val playImage: ImageView? = if (showExtras) containerView.findViewById<ImageView>(R.id.playImage) else null
        val playCircle: CircleView? = if (showExtras) containerView.findViewById<CircleView>(R.id.playCircle) else null

        init {
            when (settings.getFontSize()) {
                1 -> titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall)
                2 -> titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMedium)
                3 -> titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge)
            }
        }
    }

    /**
     * The constraint strings map to modes: "INDIVIDUAL" is 2, "MISSED" is 3, and anything else,
     * including null, is 1 with all entries. Results are copies, so displayed never shares storage
     * with allItems.
     */
    inner class HistoryFilter : Filter() {
        var filterMode = 1

        override fun performFiltering(constraint: CharSequence?): FilterResults = synchronized(allItems) {
            FilterResults().also { results ->
                when (constraint) {
                    "INDIVIDUAL" -> {
                        filterMode = 2
                        results.values = ArrayList(allItems.filter { it.type.isIndividual })
                    }
                    "MISSED" -> {
                        filterMode = 3
                        results.values = ArrayList(allItems.filter { it.type.isMissed })
                    }
                    else -> {
                        filterMode = 1
                        results.values = ArrayList(allItems)
                    }
                }
            }
        }

        /**
         * A snapshot of displayed is diffed against the new list. displayed is replaced before
         * dispatch so that the item counts seen during the updates match the new list.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = synchronized(displayed) {
            val oldList = ArrayList(displayed.toList())
            val newList = ArrayList((results?.values as? ArrayList<HistoryEntry>)?.toList() ?: emptyList())
            val diff = DiffUtil.calculateDiff(HistoryDiffCallback(oldList, newList))
            displayed = newList
            diff.dispatchUpdatesTo(this@HistoryListAdapter)
        }
    }

    /**
     * Items match by identity, and contents match by equals, so an equal but distinct instance
     * counts as a removal plus an insertion.
     */
    inner class HistoryDiffCallback(
        private val oldList: List<HistoryEntry>,
        private val newList: List<HistoryEntry>
    ) : DiffUtil.Callback() {

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] === newList[newItemPosition]

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList[oldItemPosition] == newList[newItemPosition]
    }

    /**
     * Arguments are reversed to sort createdAt descending.
     */
    class NewestFirstComparator : Comparator<HistoryEntry> {
        override fun compare(a: HistoryEntry, b: HistoryEntry): Int =
            compareValues(b.createdAt, a.createdAt)
    }

    /**
     * Passes the redraw of the presenter's selected entry, if there is one, to
     * ColorParser.runInBackground.
     */
    fun reselectCurrent() {
        ColorParser.runInBackground {
            val selected = historyPresenter.selectedEntry
            if (selected != null) notifyEntryChanged(selected)
        }
    }
}
