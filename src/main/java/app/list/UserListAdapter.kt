/*
 * Backs a RecyclerView of user profiles with text search, mode-based narrowing, sorting, single
 * selection and a multi-select set. The full list lives in users. UserFilter rebuilds
 * filteredUsers from it on the Filter worker thread, then sorts and publishes the result on the
 * main thread, so any change to users or to the filter settings reaches the screen only through
 * applyFilter. Role and status updates arrive through showProfiles and are kept in
 * profileStatuses, which onBindViewHolder reads to fill each row's ProfileStatusHolder. Selection
 * changes redraw only the affected rows, while filtering and selectFirst redraw the whole list.
 */
package app.list

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.connect.AppComponentHolder
import app.config.ChannelEntityMapper
import app.config.UserProfile2
import app.feature3.CallType
import app.feature3.ItemContainer
import app.history.ui.HistoryItemClickListener
import app.userprofile3.OfflineStatus
import app.userprofile3.OnlineStatus
import app.userprofile3.ProfileItem
import userprofile3.RolesListener
import app.userprofile3.UserListStatusHolder
import app.users2.UserManager
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.UserViewBinding
import com.norvivex.flex.ptt100.R
import beacon.presenter.AccountSettings.SortOrder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import logging.logDebug
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * onSelectionChanged receives two flags: whether any user is checked, and whether every shown user
 * is checked. comparatorFactory supplies the ordering for the current sortOrder each time results
 * are published.
 */
class UserListAdapter(
    context: Context,
    val onUserClick: (UserHolder) -> Unit,
    private val comparatorFactory: (SortOrder) -> Comparator<UserProfile2>,
    private val onSelectionChanged: (Boolean, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, RolesListener, KoinComponent {

    /**
     * This is the base user text size in pixels; the three sizes below scale it for font size
     * preference values 1, 2 and 3.
     */
    private val dimension = context.getResources().getDimension(R.dimen.text_size_user_main)

    private val primaryTextColor = ContextCompat.getColorStateList(context, R.color.text_1_main)!!
    private val secondaryTextColor = ContextCompat.getColorStateList(context, R.color.text_2_main)!!
    private val primarySubTextColor = ContextCompat.getColorStateList(context, R.color.text_1_sub)!!
    private val secondarySubTextColor = ContextCompat.getColorStateList(context, R.color.text_2_sub)!!

    private val smallTextSize = 1.2f * dimension
    private val mediumTextSize = 1.5f * dimension
    private val largeTextSize = dimension * 2.0f

    var stripLeadingZeros: Boolean = false
    val preferenceStore: PreferenceStore = PreferenceStore(context)
    /**
     * This is the unfiltered source list. Copy-on-write storage lets the worker-thread filter
     * iterate a stable snapshot while entries are replaced or added.
     */
    var users: MutableList<UserProfile2> = CopyOnWriteArrayList()
    /**
     * These are the rows currently shown, already filtered and sorted. The list is replaced only
     * in publishResults, and every position-based method indexes into it.
     */
    private var filteredUsers: List<UserProfile2> = CopyOnWriteArrayList()

    /**
     * A fixed English locale keeps the last-seen timestamp in the same pattern whatever the device
     * language.
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)
    val userFilter = UserFilter()
    /**
     * Holds the latest role and status per user from showProfiles; binding looks entries up by
     * userId.
     */
    private val profileStatuses = ArrayList<UserListStatusHolder>()
    /**
     * When true, every published filter result also selects its first row.
     */
    var selectFirstOnPublish: Boolean = false

    /** Whether the list shows check boxes for picking several users. */
    var checkMode: Boolean = false

    /** Redraws every row, e.g. after checkMode changed. */
    val changeNotifier: app.core.Callback2 = object : app.core.Callback2 {
        override fun notifyChanged() {
            notifyDataSetChanged()
        }
    }

    inner class UserFilter : Filter() {

        /**
         * Holds the text of the most recent filter request, which applyFilter reuses to rerun the
         * same search after the data changes.
         */
        var lastQuery: String = ""

        /**
         * Reruns the last query. When stripLeadingZeros is set, leading zeros are removed first,
         * so "0042" is searched as "42".
         */
        @JvmName("apply")
        fun applyFilter() {
            val filterText = if (stripLeadingZeros) {
                lastQuery.trimStart('0')
            } else {
                lastQuery
            }
            filter(filterText)
        }

        /**
         * Runs on the Filter worker thread, so it reads only the copy-on-write list and the
         * volatile settings. A user matches when the text occurs, ignoring case, in the name, the
         * userId digits, the current channel name or the account type text. When filterActive is
         * set, the user must also pass filterPredicate.
         */
        protected override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            lastQuery = constraint.toString()
            val filterText = if (stripLeadingZeros) {
                constraint.toString().trimStart('0')
            } else {
                constraint.toString()
            }

            // Empty text keeps every user, or only the predicate matches when filterActive is set.
            // The unfiltered case copies the list so the result does not share storage with users.
            val baseFiltered = if (filterText.isEmpty()) {
                if (filterActive) {
                    users.filter { filterPredicate.invoke(it) }
                } else {
                    ArrayList(users)
                }
            } else {
                users.filter { user ->
                    val channel =  user.currentChannel
                    val matchesName = user.name.contains(filterText, true)
                    val matchesId = user.userId.toString().contains(filterText, true)
                    val matchesChannel = channel?.name?.contains(filterText, true) ?: false

                    val userType = user.accountType
                    val matchesType = userType.toString().contains(filterText, true)
                    (matchesName || matchesId || matchesChannel || matchesType) &&
                            (!filterActive || filterPredicate.invoke(user))
                }
            }

            // Pinned, private and notified modes keep only online users with the matching flag;
            // other modes pass the list through unchanged.
            val finalList = when (filterMode) {
                CallType.PINNED -> baseFiltered.filter { it.pinned && it.online }
                CallType.PRIVATE -> baseFiltered.filter { it.locked && it.online }
                CallType.NOTIFIED -> baseFiltered.filter { it.subscribed && it.online }
                else -> baseFiltered
            }

            results.values = finalList
            return results
        }

        /**
         * Runs on the main thread. A null result becomes an empty list, which is sorted with the
         * comparator for the current sortOrder before every row is redrawn and the selection flags
         * are reported again.
         */
        @Suppress("UNCHECKED_CAST")
        protected override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {
            val resultList = (results?.values as List<UserProfile2>?) ?: emptyList()
            val comparator = comparatorFactory.invoke(sortOrder)
            filteredUsers = resultList.sortedWith(comparator)

            notifyDataSetChanged()
            updateSelectionState()

            if (selectFirstOnPublish) {
                selectFirst()
            }
        }
    }

    /**
     * Koin injects this lazily, on its first use in onBindViewHolder.
     */
    val channelRepository: ChannelEntityMapper by inject()

    var sortOrder: SortOrder = SortOrder.DEFAULT
    /**
     * These three settings are volatile because the filter worker thread reads them.
     */
    @Volatile var filterActive: Boolean = false
    /**
     * Starts at -1 for no row; selectFirst sets it to 0.
     */
    var selectedPosition: Int = -1
    @Volatile var filterPredicate: (UserProfile2) -> Boolean = { false }
    @Volatile var filterMode: CallType = CallType.NONE

    /**
     * Returns null for negative or past-the-end positions instead of throwing.
     */
    fun getUserAt(position: Int): UserProfile2? {
        return if (filteredUsers.size > position && position >= 0) {
            filteredUsers[position]
        } else {
            null
        }
    }

    fun refreshFilter() {
        userFilter.applyFilter()
    }

    /**
     * The multi-select set keeps insertion order. Membership uses UserProfile2 equality, unlike
     * the userId match used for selectedUser.
     */
    val selectedUsers: LinkedHashSet<UserProfile2> = LinkedHashSet()
    @JvmField var selectedUser: UserProfile2? = null

    /**
     * Does nothing on an empty list; otherwise it selects row 0 and redraws every row.
     */
    fun selectFirst() {
        if (filteredUsers.isEmpty()) return

        val profile = filteredUsers[0]
        setSelectedUser(profile)
        selectedPosition = 0
        notifyDataSetChanged()
    }

    /**
     * Only the rows of the old and the new selection are redrawn, and only while they are in
     * filteredUsers. A user that is filtered out just changes the field.
     */
    fun setSelectedUser(profile: UserProfile2?) {
        val oldSelected = this.selectedUser
        this.selectedUser = profile

        if (oldSelected != null) {
            val oldIndex = filteredUsers.indexOf(oldSelected)
            if (oldIndex >= 0) {
                notifyItemChanged(oldIndex)
            }
        }

        if (profile != null) {
            val newIndex = filteredUsers.indexOf(profile)
            if (newIndex >= 0) {
                notifyItemChanged(newIndex)
            }
        }
    }

    /**
     * allSelected compares counts: three rows shown and three users checked gives (true, true). An
     * empty list never counts as all selected.
     */
    fun updateSelectionState() {
        val hasSelection = selectedUsers.isNotEmpty()
        val allSelected = filteredUsers.isNotEmpty() && filteredUsers.size == selectedUsers.size
        onSelectionChanged(hasSelection, allSelected)
    }

    /**
     * Merges one changed profile into users. A profile for which isAccessibleTo returns true for
     * the current user is removed from both users and the selection instead. Otherwise the entry
     * with the same userId is replaced in place, or the profile is appended when it is new. Both
     * paths rerun the last query to refresh the rows.
     */
    @JvmName("replaceUser")
    fun updateUser(profile: UserProfile2) {
        // The !! throws if no component holder instance exists; a missing UserManager yields a
        // null current user.
        val userManager = AppComponentHolder.instance!!.getComponent(UserManager::class.java)
        val currentUser = userManager?.getCurrentUser()

        if (profile.isAccessibleTo(currentUser)) {
            users.remove(profile)
            selectedUsers.remove(profile)
            userFilter.applyFilter()
            return
        }

        val filterType = filterMode
        // In pinned mode, an unpinned profile also leaves the multi-select set.
        if (filterType == CallType.PINNED) {
            if (!profile.pinned) {
                selectedUsers.remove(profile)
            }
        }

        val existingIndex = users.indexOfFirst { it.userId == profile.userId }
        if (existingIndex > -1) {
            users[existingIndex] = profile
        } else {
            users.add(profile)
        }

        userFilter.applyFilter()
    }

    /**
     * Stores the new statuses wholesale and redraws only the shown rows whose userId appears among
     * them. Other users pick up their status the next time their row is bound.
     */
    override fun showProfiles(profiles: MutableList<UserListStatusHolder>) {
        profileStatuses.clear()
        profileStatuses.addAll(profiles)

        val updatedIds = profileStatuses.map { it.userId }
        updatedIds.forEach { id ->
            val item = filteredUsers.firstOrNull { it.userId == id }
            val index = if (item != null) {
                filteredUsers.indexOf(item)
            } else {
                -1
            }
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    inner class UserViewHolder(binding: UserViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val itemRoot: View = binding.root
        val avatarView: ImageView = binding.phoneIcon
        val nameView: TextView = binding.userName
        val descriptionView: TextView = binding.description
        val userRowView: View = itemRoot
        val userSelectionView: ItemContainer<UserProfile2> = ItemContainer(binding.statusContainer)
        val statusHolder: ProfileStatusHolder = ProfileStatusHolder(binding.userListProfileStatusView.statusContainer)
        val checkBox: CheckBox = binding.checkUser
    }

    override fun getItemCount(): Int {
        return filteredUsers.size
    }

    /**
     * Selection is matched by userId, so a replaced profile object stays selected.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UserViewHolder
        val user = filteredUsers[position]
        val localChannel = user.currentChannel
        val channelEntity = localChannel?.let { channelRepository.toEntity(it) }
        val userId = user.userId
        val isSelected = selectedUser?.userId == userId

        viewHolder.itemView.isSelected = isSelected
        viewHolder.itemView.isActivated = isSelected
        viewHolder.nameView.isSingleLine = !isSelected
        viewHolder.descriptionView.isSingleLine = !isSelected

        val statusHolder = viewHolder.statusHolder
        // The selected row expands: -2 is WRAP_CONTENT, which lets the status text wrap. Other
        // rows keep the fixed status height from resources.
        val params = statusHolder.container.layoutParams
        params.height = if (isSelected) {
            -2
        } else {
            statusHolder.container.context.getResources().getDimensionPixelSize(R.dimen.user_list_profile_status_height)
        }
        statusHolder.container.setLayoutParams(params)
        statusHolder.statusTextView.isSingleLine = !isSelected
        statusHolder.container.invalidate()
        viewHolder.itemView.invalidate()

        // An online user shows its stored role and status only when both are set; otherwise the
        // row shows the plain online status with no role. Offline users always show the offline
        // status.
        if (user.online) {
            val profile = profileStatuses.firstOrNull { it.userId == userId }

            val roleStatus = profile?.takeIf {
                it.selectedRole != ProfileItem.emptyRole &&
                        it.selectedStatus != ProfileItem.emptyStatus
            } ?: UserListStatusHolder(userId, ProfileItem.emptyRole, OnlineStatus)

            statusHolder.bindStatus(roleStatus)
        } else {
            val offlineStatus = UserListStatusHolder(userId, ProfileItem.emptyRole, OfflineStatus)
            statusHolder.bindStatus(offlineStatus)
        }

        logDebug { "onBindViewHolder update User statuses" }
        viewHolder.userSelectionView.bind(user)

        viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(viewHolder,this, user))

        viewHolder.itemView.setOnClickListener(HistoryItemClickListener(viewHolder, this, user, 1))

        // Check boxes appear whenever filterMode is not NONE, and the tag carries the row's user.
        val isVisible = filterMode != CallType.NONE
        viewHolder.checkBox.visibility = if (isVisible) View.VISIBLE else View.GONE
        viewHolder.checkBox.tag = user
        viewHolder.checkBox.isChecked = selectedUsers.contains(user)
        viewHolder.checkBox.setOnCheckedChangeListener(ShortlistCheckListener(this))

        // Icon level: offline rows keep 32. Online rows in a locked channel use 16 if the channel
        // is restored, else 0; other online rows use 4, or 5 when the channel isReady. When
        // position is at most UserProfile2.sequence, 2 is ORed in for verified users, or else 8
        // for an unlocked, restored channel. For example, a verified user in a ready channel turns
        // 5 into 7.
        var iconLevel = 32

        if (user.online) {
            if (localChannel != null && localChannel.locked) {
                viewHolder.nameView.setTextColor(primaryTextColor)
                viewHolder.descriptionView.setTextColor(primarySubTextColor)
                viewHolder.statusHolder.setStatusTextColor(primarySubTextColor)
                // The row background level is 0 for locked channels, 1 for other online rows and 2
                // for offline rows.
                viewHolder.userRowView.background.setLevel(0)

                iconLevel = if (localChannel.restored) 16 else 0
            } else {
                iconLevel = 4

                if (localChannel != null && localChannel.isReady()) {
                    iconLevel = 5
                }

                viewHolder.nameView.setTextColor(secondaryTextColor)
                viewHolder.descriptionView.setTextColor(secondarySubTextColor)
                viewHolder.statusHolder.setStatusTextColor(secondarySubTextColor)
                viewHolder.userRowView.background.setLevel(1)
            }

            viewHolder.nameView.text = user.name

            // The channel name comes from the entity mapped from currentChannel, with a
            // placeholder string when there is no channel.
            val channelName = channelEntity?.name ?: viewHolder.itemView.context.getString(R.string.feature_user_list_no_channel)
            viewHolder.descriptionView.text = channelName

            if (user.position <= UserProfile2.sequence && user.verified) {
                iconLevel = iconLevel or 2
            } else if (user.position <= UserProfile2.sequence && localChannel != null && !localChannel.locked && localChannel.restored) {
                iconLevel = iconLevel or 8
            }
        } else {
            viewHolder.nameView.setTextColor(secondaryTextColor)
            viewHolder.descriptionView.setTextColor(secondarySubTextColor)
            viewHolder.statusHolder.setStatusTextColor(secondarySubTextColor)
            viewHolder.userRowView.background.setLevel(2)
            viewHolder.nameView.text = user.name

            // The offline description is the previous-channel text followed by the last-seen time.
            // A null date, or the epoch value 0, leaves the time blank, and a missing channel uses
            // the placeholder.
            val channelNameStr = user.previousChannel?.name?.let {
                viewHolder.itemView.context.getString(R.string.feature_user_last_seen_channel, it)
            } ?: viewHolder.itemView.context.getString(R.string.feature_user_list_no_channel)

            val lastSeenDate = user.lastSeen

            val dateStr = lastSeenDate?.let {
                if (it.compareTo(Date(0L)) != 0) {
                    dateFormat.format(it)
                } else {
                    ""
                }
            } ?: ""

            viewHolder.descriptionView.text = "$channelNameStr $dateStr"
        }

        viewHolder.avatarView.setImageLevel(iconLevel)

        // Font preference 1, 2 or 3 sets the name to 1.2, 1.5 or 2 times the base size; any other
        // value leaves the name at whatever size the recycled view already had.
        val size = preferenceStore.getFontSize()
        when (size) {
            1 -> viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
            2 -> viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mediumTextSize)
            3 -> viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(
            UserViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Returns the one shared UserFilter, so getFilter callers and refreshFilter see the same
     * lastQuery.
     */
    override fun getFilter(): Filter {
        return userFilter
    }
}
