/*
 * Presents the call history list. loadItems fetches entries from HistoryItemsRepository on the IO
 * scheduler and pushes them into a lazily built HistoryListAdapter on the main thread, capped by
 * the current user's channelNumber. The updateRequired flag links the paths: addHistoryEntries and
 * a cleared full load set it, and it decides whether the next forced load fetches everything.
 * showCallActions picks the other party of a selected entry and gives the action mode a call
 * handler for that user. release drops pending loads and the action mode, so it must run when the
 * list goes away.
 */
package app.callbacks7

import android.content.Context
import android.media.AudioManager
import app.audio2.SoundControl
import app.menu.RxPresenter
import app.circleanim.HistoryView
import download.EventBus
import app.connect.AppComponentHolder
import app.feature3.ActionModeController
import app.feature3.FeatureWrapper
import app.history.HistoryManager
import app.history.SuccessfulCallHandler
import app.history.ui.HistoryListAdapter
import logging.Logger2
import app.missedcalls.CallState
import app.users2.UserManager
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.ptt100.R
import app.history2.HistoryItemsRepository
import app.scheduler.AndroidSchedulers
import app.rx.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * filter, nameResolver, stringResolver and cacheDir are only passed on to the adapter when it is
 * first built.
 */
class HistoryListPresenter(
        val historyManager: HistoryManager,
        private val historyRepository: HistoryItemsRepository,
        val userManager: UserManager,
        private val uajFeatureHelper: FeatureWrapper<CallState>,
        filter: (Int) -> Boolean,
        nameResolver: (Int) -> String,
        stringResolver: (Int) -> String,
        cacheDir: String
) : RxPresenter() {

    /**
     * Every use goes through ?., so with no controller set, the selection and call-action methods
     * leave it alone.
     */
    var actionMode: ActionModeController? = null
    /**
     * When true, loadItems asks the repository for all entries instead of passing loadAll = false
     * with the current item count.
     */
    var updateRequired: Boolean = false
    /**
     * The last entry passed to showCallActions; deselectCurrent clears its selected flag but keeps
     * the reference.
     */
    var selectedEntry: HistoryEntry? = null

    /**
     * Emits the adapter position given to onItemClicked; subscribers decide what a click does.
     */
    val itemClicks = PublishSubject.create<Int>()
    val selectionSubject = PublishSubject.create<Int>()
    val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * The volume of the history playback, on the stream the app plays on.
     */
    val volumeControl = VolumeControl()

    /**
     * Set once the user has changed the playback volume.
     */
    @Volatile
    var volumeChanged = false

    var disposables = CompositeDisposable()
    /**
     * Cleared before each new load in loadItems and first in release, so only the newest load can
     * write into the adapter.
     */
    private var loadDisposables = CompositeDisposable()

    /**
     * Read once, at construction, from the current user's channelNumber; zero makes loadItems show
     * an empty list and a toast instead of loading.
     */
    private var historyCapacity = userManager.getCurrentUser().channelNumber

    /**
     * The adapter is built on the first read of historyData and receives this presenter, so the
     * app context is fetched only then.
     */
    private val historyDataLazy = lazy {
        HistoryListAdapter(
                AppComponentHolder.getAppContext(),
                this,
                TimeProviderReference(this) as () -> Long,
                filter,
                nameResolver,
                stringResolver,
                cacheDir
        )
    }

    val historyData: HistoryListAdapter
        get() = historyDataLazy.value

    fun onItemClicked(position: Int) {
        itemClicks.onNext(position)
    }

    /**
     * The view of the last load; messages of the player are shown there.
     */
    private var view: HistoryView? = null

    fun showMessage(resId: Int) {
        view?.showToast(resId)
    }

    fun loadItems(view: HistoryView, forced: Boolean) {
        this.view = view
        Logger2.info("i", "loadItems: forced: $forced")
        // A non-forced call does nothing once the adapter holds items: with 20 items and forced =
        // false, nothing loads and the refresh state is left unchanged.
        if (historyData.getAllItemCount() == 0 || forced) {
            loadDisposables.clear()
            // Example: 0 items gives a full load; 20 items with updateRequired false gives
            // loadEntries(false, capacity, 20).
            val loadAll = historyData.getAllItemCount() == 0 || updateRequired
            Logger2.info("i", "loadItems: loadAllItems: $loadAll (getUnfilteredItemCount(): ${historyData.getAllItemCount()}, updateRequired: $updateRequired)")
            if (historyCapacity == 0) {
                historyData.updateItems(emptyList(), 0)
                view.showToast(R.string.t_history_zero_capacity)
                view.setRefreshing(false)
            } else {
                // updateRequired is reset when this load is subscribed and set again when a full
                // load is cleared. The next forced load is then incremental unless entries are
                // added again.
                loadDisposables.add(
                        historyRepository
                                .loadEntries(loadAll, historyCapacity, historyData.getAllItemCount())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { updateRequired = false }
                                .doOnDispose { if (loadAll) updateRequired = true }
                                .subscribe({ entries ->
                                    historyData.updateItems(entries, historyCapacity)
                                    // Both success and error stop the refresh indicator; an error
                                    // leaves the adapter's items as they were.
                                    view.setRefreshing(false)
                                }, { view.setRefreshing(false) })
                )
            }
        }
    }

    /**
     * Marks the list stale, fetches the journal page for each entry that has a journalId, and
     * hands all entries to the repository; an empty list returns before any of this.
     */
    fun addHistoryEntries(entries: List<HistoryEntry>) {
        if (entries.isEmpty()) return
        updateRequired = true
        entries.forEach { entry ->
            entry.journalId?.let { journalId ->
                val id = journalId.toInt()
                // When journalManager is null, the fetch is skipped for this entry.
                uajFeatureHelper.withFeature { it.journalManager?.fetchJournalPage(id) }
            }
        }
        historyRepository.showEntries(entries)
    }

    fun markAllRead() {
        EventBus.log { "markAllUajEntriesAsRead" }
        uajFeatureHelper.withFeature { it.journalManager?.refreshStatus() }
    }

    fun loadUnreadItems(forced: Boolean) {
        // Passes the inverse of forced to takeDeleted and sends the result through
        // addHistoryEntries, so an empty result changes nothing.
        addHistoryEntries(historyData.takeDeleted(forced.not()))
    }

    fun release() {
        // Clearing the loads first keeps a pending load from writing into the adapter during
        // teardown; setting actionMode to null afterwards makes later action-mode calls do
        // nothing.
        loadDisposables.clear()
        disposables.clear()
        actionMode?.clearProviders()
        actionMode?.release()
        actionMode = null
    }

    fun showCallActions(entry: HistoryEntry) {
        EventBus.log { "showCallActions" }
        selectedEntry = entry
        val callerId = entry.caller.id
        val receiverId = entry.receiver.id
        val currentUserId = userManager.getCurrentUser().userId
        // The other party of the call, unless it is the current user
        val targetId = when {
            // The receiver comes before the caller, and id 0 counts as no user. Example: caller 7,
            // receiver 5, current user 5 gives 7; if both ids are 0 or the current user, the
            // result is null and the action mode is cancelled.
            receiverId != 0 && receiverId != currentUserId -> receiverId
            callerId != 0 && callerId != currentUserId -> callerId
            else -> null
        }
        // Providers are cleared on every call, even when no target or no known user is found.
        actionMode?.clearProviders()
        if (targetId != null) {
            // A target left from an earlier selection is cancelled before the new one is set.
            if (actionMode?.hasTarget() == true) {
                actionMode?.cancel()
            }
            val user = userManager.getUserById(targetId)
            // An id that userManager does not know leaves the action mode with no target.
            if (user != null) {
                // Only for an online user and an entry with no playable data does a successful
                // call add the entry to the history and mark the list stale; otherwise the
                // callback does nothing.
                if (user.online && entry.playable == null) {
                    actionMode?.updateTarget(
                            SuccessfulCallHandler(user) {
                                addHistoryEntries(listOf(entry))
                                updateRequired = true
                            },
                            user.name
                    )
                } else {
                    actionMode?.updateTarget(
                            SuccessfulCallHandler(user) {},
                            user.name
                    )
                }
            }
        } else {
            actionMode?.cancel()
        }
    }

    /**
     * Unmarks the last selected entry and redraws just that row, then clears the action mode's
     * selection.
     */
    fun deselectCurrent() {
        selectedEntry?.let {
            it.selected = false
            historyData.notifyEntryChanged(it)
        }
        actionMode?.clearSelection()
    }

    companion object {
        const val DEFAULT_LIMIT = 0
    }

    class VolumeControl {
        /**
         * Sets the volume index of the playback stream, kept within the stream's range.
         */
        fun setLevel(level: Int) {
            // Falls back to STREAM_MUSIC when no SoundControl component is registered or it
            // reports no stream type.
            val streamType = AppComponentHolder.getComponent(SoundControl::class.java)?.currentStreamType()
                ?: AudioManager.STREAM_MUSIC
            val audioManager = AppComponentHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Example: level 20 with a stream maximum of 15 sets 15; level -3 sets 0.
            val index = level.coerceIn(0, audioManager.getStreamMaxVolume(streamType))
            // Flags 0 change the volume without showing the system volume UI.
            audioManager.setStreamVolume(streamType, index, 0)
        }
    }
}
