/*
 * Backs a RecyclerView list of fixed beacons for maintenance. setBeacons stores the full set and
 * the custom level names, then updateBeacons filters that set by resolved status and sorts it into
 * the displayed list. Every bind and the item count read that displayed list. Status is resolved
 * from the low-battery and last-seen thresholds in sortSettings, so a settings change can move
 * beacons into or out of the list. Filter changes go through a DiffUtil pass, while new data or
 * new settings reset the whole list, and the selected beacon's row shows the expanded detail
 * section.
 */
package app.ui.listeners

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import beacon.model.BeaconPlacementStatus
import beacon.model.EntryComparator
import beacon.model.FixedBeacon
import beacon.model.FixedBeacon.PlacedStatus
import extensions.hide
import extensions.show
import com.norvivex.flex.legacy.databinding.ItemBeaconPlacementMaintenanceBinding
import com.norvivex.flex.ptt100.R
import unnamed.UiHelpers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class BeaconMaintenanceAdapter(
    private val onBeaconClick: (FixedBeacon) -> Unit,
    private val resources: Resources,
    private var selectedFilters: Set<BeaconPlacementStatus>,
    private var sortSettings: SortSettings
) : RecyclerView.Adapter<BeaconMaintenanceAdapter.BeaconViewHolder>() {

    /**
     * Unfiltered source list, replaced as a whole by setBeacons and never bound directly.
     */
    private val allBeacons = ArrayList<FixedBeacon>()
    /**
     * Filtered and sorted copy of allBeacons; indexes in it are the adapter positions.
     */
    private val displayedBeacons = ArrayList<FixedBeacon>()

    private val notAvailableText by lazy {
        resources.getString(R.string.beacon_placement_maintenance_not_available)
    }

    /**
     * Maps a beacon level to its display name for the expanded section; a level with no entry
     * shows the not-available text.
     */
    var customNames: Map<Int, String> = emptyMap()
    /**
     * Beacon whose row is expanded; null means no row is expanded.
     */
    private var selectedBeacon: FixedBeacon? = null

    @Synchronized
    fun setBeacons(beacons: List<FixedBeacon>, customNames: Map<Int, String>) {
        allBeacons.clear()
        allBeacons.addAll(beacons)

        this.customNames = customNames
        updateBeacons(true)
    }

    fun selectBeacon(beacon: FixedBeacon?) {
        // The old selection is captured so that its row can be collapsed in the same pass that
        // expands the new one.
        val previous = selectedBeacon
        selectedBeacon = beacon
        // Only rows whose id matches the given or the previously selected beacon are redrawn.
        displayedBeacons.forEachIndexed { index, fixedBeacon ->
            if (fixedBeacon.id == beacon?.id || fixedBeacon.id == previous?.id) {
                notifyItemChanged(index)
            }
        }
    }

    fun setFilters(filters: Set<BeaconPlacementStatus>) {
        selectedFilters = filters
        // A filter change only adds or removes rows from the same data, so the diff path is used
        // to dispatch per-row updates instead of a full reset.
        updateBeacons(false)
    }

    fun setSettings(settings: SortSettings) {
        sortSettings = settings
        // The thresholds feed both status resolution and the comparator, so the list is reset
        // instead of diffed.
        updateBeacons(true)
    }

    @Synchronized
    @SuppressLint("NotifyDataSetChanged")
    fun updateBeacons(clearAdded: Boolean) {
        // Filter
        val filterStatuses = selectedFilters
        // A beacon is kept only if its status, resolved against the current thresholds, is in the
        // selected set; an empty filter set gives an empty list.
        val filtered = allBeacons.filter {
            it.resolveStatus(sortSettings.lowBattery, sortSettings.lastSeen) in filterStatuses
        }
        // Sort
        val sorted = filtered.sortedWith(EntryComparator(sortSettings.lastSeen))

        if (clearAdded) {
            displayedBeacons.clear()
            displayedBeacons.addAll(sorted)
            notifyDataSetChanged()
        } else {
            // The diff is computed while displayedBeacons still holds the old rows, because the
            // callback reads that same list object and the clear below empties it.
            val diffResult = DiffUtil.calculateDiff(BeaconDiffCallback(displayedBeacons, sorted))
            displayedBeacons.clear()
            displayedBeacons.addAll(sorted)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeaconViewHolder {
        val binding = ItemBeaconPlacementMaintenanceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false)

        return BeaconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BeaconViewHolder, position: Int) {
        val beacon = displayedBeacons[position]

        // Expander layout
        with (holder.binding) {
            // The row expands only when this beacon equals the current selection.
            if (selectedBeacon == beacon) {
                cvBeaconPlacementMaintenanceItemExpandRoot.show()
            } else {
                cvBeaconPlacementMaintenanceItemExpandRoot.hide()
            }

            // Header section
            val status = beacon.resolveStatus(sortSettings.lowBattery, sortSettings.lastSeen)
            vBeaconPlacementMaintenanceItemBeaconView.setBeaconType(status)
            vBeaconPlacementMaintenanceItemBeaconView.text = beacon.level.toString()
            tvBeaconPlacementMaintenanceItemBeaconNameText.text = beacon.displayName()
            tvBeaconPlacementMaintenanceItemBatteryText.text =
                if (beacon.batteryLevel == 0) {
                    notAvailableText
                } else {
                    "${beacon.batteryLevel}%"
                }
            tvBeaconPlacementMaintenanceItemLastSeenText.text =
                if (beacon.lastSeen == FixedBeacon.EPOCH) {
                    notAvailableText
                } else {
                    val now = UiHelpers.nowMillis()
                    val diff = now - beacon.lastSeen.time

                    // Days are whole elapsed 24-hour periods, truncated. For example, 36 hours ago
                    // gives 1 and the yesterday string, and 50 hours ago gives 2 and the days-ago
                    // string. A sighting late the previous evening, read 10 hours later, still
                    // gives 0 and the today string.
                    val days = TimeUnit.MILLISECONDS.toDays(diff).toInt()
                    // Each holder has its own formatter, so rows reuse one instance instead of
                    // creating one per bind.
                    val timestamp = holder.dateFormat.format(beacon.lastSeen)

                    when (days) {
                        0 -> resources.getString(R.string.beacon_placement_maintenance_last_seen_today, timestamp)
                        1 -> resources.getString(R.string.beacon_placement_maintenance_last_seen_yesterday, timestamp)
                        else -> resources.getString(R.string.beacon_placement_maintenance_last_seen_days_ago, days, timestamp)
                    }
                }

            // Expandable section
            tvBeaconPlacementMaintenanceItemStatusText.setText(
                when (beacon.placedStatus) {
                    // The when covers every PlacedStatus and maps each to the
                    // BeaconPlacementStatus of the same name, only to reuse its label resource.
                    PlacedStatus.NOT_DEPLOYED -> BeaconPlacementStatus.NOT_DEPLOYED
                    PlacedStatus.NOT_PLACED -> BeaconPlacementStatus.NOT_PLACED
                    PlacedStatus.PLACED -> BeaconPlacementStatus.PLACED
                }.labelRes)
            tvBeaconPlacementMaintenanceItemBeaconIdText.text = beacon.id
            tvBeaconPlacementMaintenanceItemBeaconLevelText.text = customNames[beacon.level] ?: notAvailableText
            tvBeaconPlacementMaintenanceItemBeaconNoteText.text = beacon.note
            // Coordinates and the map button appear only for a deployed beacon with a valid
            // position; otherwise both coordinates read not available.
            if (beacon.placedStatus == PlacedStatus.NOT_DEPLOYED || !beacon.position.isValid()) {
                ivBeaconPlacementMaintenanceItemOnMap.hide()
                tvBeaconPlacementMaintenanceItemBeaconLatText.text = notAvailableText
                tvBeaconPlacementMaintenanceItemBeaconLonText.text = notAvailableText
            } else {
                ivBeaconPlacementMaintenanceItemOnMap.show()
                tvBeaconPlacementMaintenanceItemBeaconLatText.text = beacon.position.lat.toString()
                tvBeaconPlacementMaintenanceItemBeaconLonText.text = beacon.position.lon.toString()
            }

            // Listeners are set again on every bind so that they capture the beacon now at this
            // position, not the one a recycled holder last showed.
            ivBeaconPlacementMaintenanceItemOnMap.setOnClickListener { onBeaconClick(beacon) }
            // Tapping a row selects its beacon; tapping the selected row again keeps it selected.
            root.setOnClickListener { selectBeacon(beacon) }
        }
    }

    override fun getItemCount(): Int =
        displayedBeacons.size

    private class BeaconDiffCallback(
        private val oldList: List<FixedBeacon>,
        private val newList: List<FixedBeacon>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            // Old and new rows are matched by FixedBeacon equality.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return true
        }
    }

    inner class BeaconViewHolder(
        val binding: ItemBeaconPlacementMaintenanceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val view: View = binding.root
        /**
         * Hour and minute, then day, month and year, in the device's default locale.
         */
        val dateFormat = SimpleDateFormat("HH:mm dd/MM/yyyy", Locale.getDefault())
    }
}
