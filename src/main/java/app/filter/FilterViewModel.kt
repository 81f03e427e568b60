/*
 * Builds the receiver list for a preset type. A debounced, trimmed search text and the current
 * user's sort order are combined, and each pair reloads the filtered receivers from ChannelManager
 * into itemsData on the main scheduler. A second stream sets sortedFlag to whether the order
 * differs from DEFAULT, and an allow_msg config value of true forces it back to false. A
 * shared-preferences listener, registered in init and removed in onCleared, feeds sort-order
 * changes back into the sort subject.
 */
package app.filter

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.async.UserConfigUseCase
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import app.selection2.ListEntry
import app.selection2.SelectableBase
import app.users2.UserManager
import beacon.presenter.AccountSettings
import communication.preset.PresetType
import communication.preset.TileController
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.NoWhenBranchMatchedException
import logging.crashSilentHandler
import logging.logD
import logging.logI
import usersettings.UserSettingsReader

class FilterViewModel(
	val type: PresetType,
	val kind: Int,
	val channelManager: ChannelManager,
	val userManager: UserManager,
	val settings: AccountSettings,
	@JvmField val interactor: TileController,
	currentUserConfigUpdate: UserConfigUseCase,
	val getCommunicationPresetTitleUseCase: GetCommunicationPresetTitleUseCase,
	val getCurrentUserUuidUseCase: UserSettingsReader,
	val schedulerProvider: SchedulerProvider
) : DisposableViewModel(), SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Exposed through itemsLive, which returns this same instance.
	 */
	private val itemsData = MutableLiveData<List<ListEntry>>()
	val itemsLive: MutableLiveData<List<ListEntry>> get() = itemsData
	private val loadingStateData = MutableLiveData<Boolean>()
	val loadingStateLive: MutableLiveData<Boolean> = loadingStateData
	/**
	 * Starts at the empty string, so the first filter runs with no text once the 400 ms debounce
	 * has passed.
	 */
	private val searchSubject = BehaviorSubject.createDefault("")
	/**
	 * Seeded with the stored sort order of the current user, then updated from
	 * onSharedPreferenceChanged.
	 */
	private val sortTypeSubject = BehaviorSubject.createDefault(settings.channelListSortOrder(userManager.getCurrentUser().userId))
	val queryEvents = PublishSubject.create<String>()
	val typeCode = type.addLabelRes
	val maxCount = type.iconRes
	/**
	 * True when the sort order is anything but DEFAULT; the allow_msg stream can set it back to
	 * false, and whichever stream writes last wins.
	 */
	val sortedFlag = MutableLiveData<Boolean>()

	init {
		InitLog()
		val sortSource = sortTypeSubject.map { it != AccountSettings.SortOrder.DEFAULT }
		// Example: typing "a", "ab", "abc " within 400 ms emits only "abc"; a later "abc" is then
		// dropped by distinctUntilChanged, since trimming makes the two equal.
		val filterSource = searchSubject
			.debounce(
				400L,
				TimeUnit.MILLISECONDS,
				schedulerProvider.computationScheduler()
			)
			.map { it.trim() }
			.distinctUntilChanged()
		// Equal sort orders in a row are dropped, so a preference write that keeps the order does
		// not refilter.
		val sourceChanged = sortTypeSubject.distinctUntilChanged()
		// combineLatest first emits once both sources have a value, then again whenever either
		// changes; switchMap disposes the previous load, so only the newest pair's result is
		// delivered.
		val filterDisposable = Observable.combineLatest(
			filterSource,
			sourceChanged,
			BiFunction { filterText: String, filterType: AccountSettings.SortOrder -> filterText to filterType }
		)
			.switchMap { (filterText, filterType) ->
				logD(FilterInitLog(filterText, filterType))
				Observable.fromCallable {
					// Builds the receivers anew, keeping the selection of the list held in
					// itemsData.
					channelManager.filterReceivers(
						type,
						filterText,
						itemsData.value.orEmpty()
					)
				}
			}
			.subscribeOn(schedulerProvider.ioScheduler())
			.observeOn(schedulerProvider.mainScheduler())
			.subscribe(
				{ filteredItems ->
					logD(ItemsInitLog(filteredItems))
					// LiveData's value setter must run on the main thread, which is why the chain
					// observes on the main scheduler.
					itemsData.value = filteredItems
				}, { ex -> crashSilentHandler(ex) }
			)
		disposables.add(filterDisposable)
		// Has no distinctUntilChanged, so every sort emission, repeated or not, rewrites
		// sortedFlag.
		val sortDisposable = sortSource
			.subscribeOn(schedulerProvider.ioScheduler())
			.observeOn(schedulerProvider.mainScheduler())
			.subscribe(
				{ sorted ->
					logD(SortedInitLog(sorted))
					sortedFlag.value = sorted
				}, { ex -> crashSilentHandler(ex) }
			)
		disposables.add(sortDisposable)
		// The view model itself is the listener; onCleared removes it again.
		PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).registerOnSharedPreferenceChangeListener(this)
		// Only a true value changes anything, by clearing sortedFlag; a false value leaves it as
		// it is.
		val allowMsgDisposable = currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("allow_msg"))
			.subscribe({
				if (it) sortedFlag.value = false
			}, { crashSilentHandler(it) })
		disposables.add(allowMsgDisposable)
	}

	/**
	 * Sorts [items] according to the ordinal of [sortType].
	 */
	fun sortItems(items: List<SelectableBase>, sortType: AccountSettings.SortOrder): List<SelectableBase> = when (sortType.ordinal) {
		// Ordinals 0 and 1 both sort by index ascending, 2 by index descending, 3 by name
		// ascending and 4 by name descending; any other ordinal throws. Example: indices 3, 1, 2
		// under ordinal 2 give 3, 2, 1.
		0, 1 -> items.sortedWith(AscendingFirstComparator)
		2 -> items.sortedWith(DescendingFirstComparator)
		3 -> items.sortedWith(AscendingSecondComparator)
		4 -> items.sortedWith(DescendingSecondComparator)
		else -> throw NoWhenBranchMatchedException()
	}

	override fun onCleared() {
		ClearedLog()
		super.onCleared()
		// Removes the listener added in init, after the base class has been cleared.
		PreferenceManager.getDefaultSharedPreferences(AppComponentHolder.getAppContext()).unregisterOnSharedPreferenceChangeListener(this)
	}

	private fun InitLog() = logD { "init" }
	private fun ClearedLog() = logI { "onCleared" }
	private fun PreferenceChangedLog() = logD { "onSharedPreferenceChanged" }
	/**
	 * Orders by index, smallest first; the descending variants swap the arguments to reverse the
	 * order.
	 */
	private object AscendingFirstComparator: Comparator<SelectableBase> {
		override fun compare(p0: SelectableBase, p1: SelectableBase) = compareValues(p0.index, p1.index)
	}
	/**
	 * Orders by name, smallest first.
	 */
	private object AscendingSecondComparator: Comparator<SelectableBase> {
		override fun compare(p0: SelectableBase, p1: SelectableBase) = compareValues(p0.name, p1.name)
	}
	private object DescendingFirstComparator: Comparator<SelectableBase> {
		override fun compare(p0: SelectableBase, p1: SelectableBase) = compareValues(p1.index, p0.index)
	}
	private object DescendingSecondComparator: Comparator<SelectableBase> {
		override fun compare(p0: SelectableBase, p1: SelectableBase) = compareValues(p1.name, p0.name)
	}
	override fun onSharedPreferenceChanged(sharedPreferences: android.content.SharedPreferences, key: String?) {
		// Reacts only to the sort key of the current user; all other keys are ignored.
		if (key == settings.channelListSortKey(userManager.getCurrentUser().userId)
		) {
			PreferenceChangedLog()
			// Re-reads the order from settings rather than from the preferences passed in; an
			// unchanged order is then filtered out by distinctUntilChanged.
			sortTypeSubject.onNext(settings.channelListSortOrder(userManager.getCurrentUser().userId))
		}
	}
}
