/*
 * Shows channels as selectable rows in a RecyclerView and filters them by text and by access
 * rules. setChannels and clearChannels replace the map of channels keyed by id and re-send the
 * last query. ChannelFilter waits for 100 ms of quiet, then checks every mapped channel against
 * the text and three rule layers. setFilteredData swaps each surviving channel for the matching
 * instance in groupRepo's visible channels, sorts them and refreshes the list. onBindViewHolder
 * styles each row from the channel's flags, the font scale setting and a live count of the
 * channel's users.
 */
package app.channel3

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actions2.RxHandler
import app.adapter.ChannelClickListener
import app.channel.ChannelManager
import app.feature3.ItemContainer
import app.users2.UserManager
import beacon.presenter.AccountSettings
import channels.ChannelZone
import com.norvivex.flex.legacy.databinding.ChannelItemBinding
import com.norvivex.flex.ptt100.R
import app.config.Channel2
import app.config.ConfigHelper
import app.connect.AppComponentHolder
import download.EventBus
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import presentation.ItemPresenter
import session.UserSession

class ChannelListAdapter(
    context: Context,
    val onChannelSelected: (Channel2) -> Unit,
    val onChannelDetails: (Channel2) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable, KoinComponent {

    /**
     * Read by containsId while filtering, which Filter runs off the main thread. When it is null,
     * containsId returns true for every id, so the zone check hides nothing.
     */
    @Volatile
    var idFilter: ChannelZone? = null

    /**
     * onBindViewHolder compares this by channelId to mark the selected row. Setting it does not
     * rebind any rows.
     */
    @Volatile
    var selectedChannel: Channel2? = null

    /**
     * Formatted with Locale.ENGLISH in onBindViewHolder. A count of 3 gives the label text
     * followed by ": 3".
     */
    private val userCountFormat = context.resources.getString(R.string.group_users_tag) + ": %d"
    private val mainTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_1_main)
    private val secondaryTextColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_2_main)
    /**
     * Resolved from Koin on the first bind. Synchronized creation means concurrent first reads get
     * one instance.
     */
    private val settingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AccountSettings>()
    }

    private val textSizeSmall: Float
    private val textSizeMedium: Float
    private val textSizeLarge: Float

    private val userRepo: UserManager?
    private val groupRepo: ChannelManager?


    init {
        // The sizes are set in pixels during bind. For a 10 px dimension they are 12, 15 and 20
        // px.
        val dimension = context.resources.getDimension(R.dimen.text_size_grop_main)
        textSizeSmall = 1.2f * dimension
        textSizeMedium = 1.5f * dimension
        textSizeLarge = dimension * 2.0f
        // Throws if AppComponentHolder.instance is null. Either repository can still be null, and
        // the later `!!` uses of userRepo would then throw.
        userRepo = AppComponentHolder.instance!!.getComponent(UserManager::class.java)
        groupRepo = AppComponentHolder.instance!!.getComponent(ChannelManager::class.java)
    }

    val channelFilter: ChannelFilter = ChannelFilter()

    /**
     * Keyed by channelId, so of two channels with the same id only the later one is kept. A
     * concurrent map is used because the filter thread reads it while setChannels writes it.
     */
    @SuppressLint("UseSparseArrays")
    private val channelsById: ConcurrentHashMap<Int, Channel2> =
        ConcurrentHashMap()
    /**
     * The rows the RecyclerView shows. setFilteredData fills it, and setChannels and clearChannels
     * empty it.
     */
    private var visibleChannels: ArrayList<Channel2> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ChannelItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChannelListHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ChannelListHolder
        // Uses the holder's current adapter position and skips binding when the holder has none.
        val pos = vh.adapterPosition
        if (pos == RecyclerView.NO_POSITION) return
        val group: Channel2 = visibleChannels[pos]
        // Listeners are set again on every bind because a recycled holder may now show another
        // channel.
        vh.rootView.setOnLongClickListener(ChannelLongClickListener(this, group))
        vh.rootView.setOnClickListener(ChannelClickListener(this, group))

        // Any other fontScale value keeps whatever text size the recycled view already had.
        when (settingsLazy.value.fontScale) {
            AccountSettings.FontScale.SMALL ->
                vh.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall)
            AccountSettings.FontScale.MEDIUM ->
                vh.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMedium)
            AccountSettings.FontScale.LARGE ->
                vh.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge)
            else -> {}
        }

        EventBus.log {
            "DBG bindView update Channel statuses"
        }
        vh.statusContainerHolder.value.bind(group)

        // Compared by id, so a new instance of the same channel stays selected.
        vh.itemRoot.isSelected = selectedChannel?.channelId == group.channelId
        vh.nameView.text = vh.itemPresenter.present(group).first
        // The count runs synchronously during bind and scans the whole user list. Matching uses
        // Channel2 equality on currentChannel.
        val userList = userRepo!!.getUserList()
        // the count falls back to 0 on error and when it does not fit into an Int
        val countLong: Long = Observable.fromIterable(userList).filter { it.currentChannel == group }.count()
            .onErrorReturnItem(0L)
            .blockingGet()
        vh.usersCountView.text = userCountFormat.format(
            Locale.ENGLISH,
            if (countLong >= Int.MIN_VALUE && countLong <= Int.MAX_VALUE) countLong.toInt() else 0
        )

        // Bit flags for the button image level: 4 means restored, 2 means ready, and 1 is added in
        // the unlocked branch when the channel is not restored. For example, restored, ready and
        // unlocked gives 6, while not restored, not ready and unlocked gives 1.
        var btnIconRes = if (group.restored) 4 else 0
        if (group.isReady())
            btnIconRes = btnIconRes or 2

        // Background level 0 means locked with channels ready, 4 means locked and not ready, and 1
        // covers everything else. If groupRepo is null, neither locked case matches, so a locked
        // channel is styled like an unlocked one.
        when {
            group.locked && groupRepo?.isChannelsReady() == true -> {
                vh.itemRoot.background?.setLevel(0)
                vh.nameView.setTextColor(mainTextColor)
                vh.usersCountView.setTextColor(mainTextColor)
            }
            group.locked && groupRepo?.isChannelsReady() == false -> {
                vh.itemRoot.background?.setLevel(4)
                vh.nameView.setTextColor(mainTextColor)
                vh.usersCountView.setTextColor(mainTextColor)
            }
            else -> {
                if (!group.restored) btnIconRes = btnIconRes or 1
                vh.itemRoot.background?.setLevel(1)
                vh.nameView.setTextColor(secondaryTextColor)
                vh.usersCountView.setTextColor(secondaryTextColor)
            }
        }

        // Level 3 replaces the earlier background for a high-priority channel. It is skipped only
        // when dirty equals the current user's id and that user is emergency covert.
        if ((group.highPriority && group.dirty != UserSession.getCurrentUser().userId) ||
            group.highPriority && group.dirty == UserSession.getCurrentUser().userId &&
            !with(ConfigHelper) { UserSession.getCurrentUser().isEmergencyCovert() }
        ) {
            vh.itemRoot.background?.setLevel(3)
        }

        vh.settingsButton.setImageLevel(btnIconRes)
    }

    override fun getItemCount(): Int = visibleChannels.size

    override fun getFilter(): Filter = channelFilter

    /**
     * The visible list is emptied and refreshed first, so the rows stay empty until the debounced
     * filter publishes. The map is then refilled and lastQuery is sent again.
     */
    fun setChannels(data: Collection<Channel2>) {
        visibleChannels.clear()
        notifyDataSetChanged()
        channelsById.clear()
        channelsById.putAll(data.associateBy { it.channelId })
        EventBus.log {
            "setNewData ${channelsById.values.map { Pair(it.channelId, it.getPriority()) }}"
        }
        channelFilter.emitQuery()
    }

    /**
     * Works like setChannels but leaves the map empty, so the next filter pass publishes an empty
     * list.
     */
    fun clearChannels() {
        EventBus.log {
            "clearAllItems"
        }
        visibleChannels.clear()
        notifyDataSetChanged()
        channelsById.clear()
        channelFilter.emitQuery()
    }


    inner class ChannelFilter : Filter() {
        /**
         * Starts empty, so the first emitQuery takes the no-text path and applies only the three
         * layers.
         */
        var lastQuery = ""
        private val queryRelay = PublishSubject.create<String>()

        /**
         * Sends the query through the relay instead of filtering at once, so several calls within
         * 100 ms lead to one filter pass.
         */
        fun emitQuery() {
            queryRelay.onNext(lastQuery)
        }

        /**
         * Only the last value after 100 ms without a new one reaches Filter.filter. That runs
         * performFiltering on a worker thread and then publishResults on the main thread. An error
         * is passed to RxHandler.SESSION_ERROR and ends this subscription.
         */
        var disposable = queryRelay.debounce(100, TimeUnit.MILLISECONDS)
            .subscribe({ filter(it) }, RxHandler.SESSION_ERROR)

        /**
         * Layer 1: do we need to display the group?
         * True means display it.
         */
        private fun Channel2.isRelevant(): Boolean {
            // When idFilter is null, both containsId checks are true, so every channel passes this
            // layer.
            val me = userRepo?.getCurrentUser()
            return highPriority // it is static emergency => display it
                    || (hasDynamicCallConfig() && isBlockedFor(me)) // it was or is dynamic emergency => display it
                    || containsId(channelId)
                    || (containsId(unreadCount) && hasDynamicCallConfig())
        }

        /**
         * Layer 2: what if it is emergency channel and we do not have right to listen/talk in it?
         * True means display it.
         */
        private fun Channel2.passesRestrictions(hasEmergencyPrivilege: Boolean, canPingEmergency: Boolean): Boolean =
            !highPriority // it is not emergency channel
                    || canPingEmergency // we have access to all emergency channels
                    || (hasEmergencyPrivilege && dirty == userRepo?.getCurrentUser()?.userId) // we initiated it

        /**
         * Layer 3: finally, do we have rights to enter this channel?
         * True means display it.
         */
        private fun Channel2.canEnterChannel(): Boolean {
            // Requires userRepo to be non-null, or filtering throws.
            val repo = userRepo!!
            return !hasDynamicCall() // it is not this kind of moving channel in general
                    || containsUser(repo.getCurrentUser(), repo::getUserById) // we are in it
        }

        override fun performFiltering(sequence: CharSequence?): FilterResults {
            // Both flags are false when userRepo or the current user is null.
            val hasEmergencyPrivilege =
                userRepo?.getCurrentUser()?.let { with(ConfigHelper) { it.isEmergencyMakeAllowed() } } == true
            val canPingEmergency =
                userRepo?.getCurrentUser()?.let { with(ConfigHelper) { it.isReceiveEmergencyAllowed() } } == true
            val results = FilterResults()
            // Stored so that setChannels and clearChannels can run the filter again with the same
            // text.
            lastQuery = sequence.toString()
            // The text match is a case-insensitive substring check on the name or the decimal id.
            // The query "12" matches id 112 and the name "Team12".
            results.values = if (sequence?.isNotEmpty() == true) {
                channelsById.values
                    .filter { ch ->
                        sequence.toString().let { query ->
                            (ch.name.contains(query, ignoreCase = true) || ch.channelId.toString()
                                .contains(query, ignoreCase = true))
                        }
                    }
                    // Layer 1
                    .filter { ch -> ch.isRelevant() }
                    // Layer 2
                    .filter { ch -> ch.passesRestrictions(hasEmergencyPrivilege, canPingEmergency) }
                    // Layer 3
                    .filter { ch -> ch.canEnterChannel() }
                    .toList()
            } else {
                channelsById.values
                    // Layer 1
                    .filter { ch -> ch.isRelevant() }
                    // Layer 2
                    .filter { ch -> ch.passesRestrictions(hasEmergencyPrivilege, canPingEmergency) }
                    // Layer 3
                    .filter { ch -> ch.canEnterChannel() }
                    .toList()
            }
            return results
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(sequence: CharSequence?, results: FilterResults?) {
            // Null results become an empty list. The values are copied into a new ArrayList before
            // use.
            setFilteredData(ArrayList((results?.values as List<Channel2>?) ?: listOf()))
        }

        /**
         * Also returns true when the zone's channels list is null.
         */
        private fun containsId(id: Int): Boolean = idFilter?.channels?.contains(id) ?: true
    }

    /**
     * A filtered channel whose id is missing from groupRepo's visible channels is dropped, and the
     * list is empty when groupRepo is null. Without a comparator, the order follows the filter
     * output, which comes from map iteration.
     */
    private fun setFilteredData(data: Collection<Channel2>) {
        EventBus.log { "setFilteredData size=" + data.size }
        visibleChannels.clear()
        data.forEach { g ->
            groupRepo?.getVisibleChannels()?.firstOrNull { it.channelId == g.channelId }
                ?.let { visibleChannels.add(it) }
        }
        groupRepo?.getChannelComparator(sortOrder)?.let { groupComparator ->
            visibleChannels.sortWith(groupComparator)
        }
        notifyDataSetChanged()
    }

    /**
     * Passed to getChannelComparator in setFilteredData.
     */
    private var sortOrder = AccountSettings.SortOrder.DEFAULT


    /**
     * Holds view references so each bind does not look them up again.
     */
    inner class ChannelListHolder(binding: ChannelItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val rootView: View
        val itemPresenter: ItemPresenter
        val statusContainerHolder: Lazy<ItemContainer<Channel2>>

        val statusContainerView: LinearLayout

        val nameView: TextView

        val itemRoot: View
        val usersCountView: TextView
        val settingsButton: ImageView

        init {
            rootView = binding.root
            itemPresenter = ItemPresenter()

            statusContainerView = binding.statusContainer
            // The ItemContainer is created on the first bind and reused for every later bind of
            // this holder.
            statusContainerHolder = lazy { ItemContainer(statusContainerView) }

            nameView = binding.channelName
            // Refers to the same view as rootView.
            itemRoot = binding.root
            usersCountView = binding.usersCount
            settingsButton = binding.settingButton
        }
    }
}
