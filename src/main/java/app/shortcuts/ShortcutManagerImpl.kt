/*
 * Keeps two BehaviorSubject lists, the selector shortcuts and the shortlisted shortcuts. Both
 * start empty and get real content only after start subscribes the two pipelines that feed them.
 * The first pipeline turns store updates and feature changes into the selector list. The second
 * combines that list with the communication-preset and status-message shortcut streams to produce
 * the shortlisted list.
 */
package app.shortcuts

import android.view.View
import actions2.DispatchingCallback
import app.callbacks3.SwitchingCallback
import app.communication.presets.CommunicationPresetShortcutPresenter
import app.dispatch8.TaggedCallback
import app.filecache.SwitchingConsumer
import app.functions.ErrorFunction
import app.location.ValueEmitter
import app.model.ProfileBase
import app.multisend.ActionHandler
import app.rx.SchedulerProvider
import app.rx.handlers.ValueForwarder
import app.shortcut3.StatusMessageShortcutPresenter
import app.sort.SortOrderComparator
import communication.preset.ShortcutRepository
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import app.rx.disposables.CompositeDisposable
import unnamed.SwitchDispatcher2
import java.util.concurrent.TimeUnit

class ShortcutManagerImpl(
    private val featureShortcutRepository: ShortcutDependencies,
    private val communicationPresetShortcutRepository: ShortcutRepository,
    private val statusMessageShortcutRepository: app.worker.ShortcutRepository,
    private val schedulerProvider: SchedulerProvider
) : ShortcutManager {

    /**
     * Holds the latest selector list. observeShortcuts hands out only its active entries, and the
     * second pipeline in start reads the list as its first source.
     */
    private val _selectorShortcuts = BehaviorSubject.createDefault<List<ProfileBase>>(emptyList())

    /**
     * Starts with an empty list, so value already holds a list before the first emission, which
     * setShortlisted relies on.
     */
    private val _shortlistedShortcuts = BehaviorSubject.createDefault<List<ProfileBase>>(emptyList())

    private val disposables = CompositeDisposable()

    override fun observeShortcuts(): Observable<List<ProfileBase>> {
        return _selectorShortcuts
            .map { shortcuts -> shortcuts.filter { it.active } }
            .subscribeOn(schedulerProvider.computationScheduler())
            .observeOn(schedulerProvider.mainScheduler())
    }


    /**
     * Preset and status-message shortcuts pass the position to their own repositories and throw if
     * their id is null. Any other shortcut stores the position in mode and is saved. With
     * ShortcutStoreImpl, that save also emits into the first pipeline in start.
     */
    override fun setPosition(position: Int, shortcut: ProfileBase) {

        if (shortcut is CommunicationPresetShortcutPresenter) {
            communicationPresetShortcutRepository.getShortcutIndex(shortcut.preset.id!!, position)
        } else if (shortcut is StatusMessageShortcutPresenter) {
            statusMessageShortcutRepository.getShortcutPosition(shortcut.shortcut.id!!, position)
        } else {
            shortcut.mode = position
            featureShortcutRepository.shortcutStore.saveShortcut(shortcut)
        }
    }

    override fun setShortlisted(shortlisted: Boolean, shortcut: ProfileBase) {

        shortcut.enabled = shortlisted

        // The new index is one past the current shortlisted count. For example, with 3 shortlisted
        // the shortcut gets 4. Removing a shortcut from the shortlist sets -1.
        val shortlistedIndex = if (shortlisted) {
            val shortlistedShortcuts = _shortlistedShortcuts.value!!
            shortlistedShortcuts.size + 1
        } else {
            -1
        }

        shortcut.mode = shortlistedIndex

        // Preset and status-message shortcuts change only in memory here; only other shortcuts are
        // persisted.
        if (shortcut !is CommunicationPresetShortcutPresenter && shortcut !is StatusMessageShortcutPresenter) {
            featureShortcutRepository.shortcutStore.saveShortcut(shortcut)
        }
    }

    /**
     * Pushes empty lists to both subjects before clearing the subscriptions, so observers see
     * empty lists while the subjects stay open.
     */
    override fun clear() {
        featureShortcutRepository.shortcutCache.clear()
        _selectorShortcuts.onNext(emptyList())
        _shortlistedShortcuts.onNext(emptyList())
        disposables.clear()
    }

    override fun observeShortlistedShortcuts(): Observable<List<ProfileBase>> {
        return _shortlistedShortcuts
            .subscribeOn(schedulerProvider.computationScheduler())
            .observeOn(schedulerProvider.mainScheduler())
    }

    override fun start() {
        // Store saves and flattened feature-change results merge into one stream. debounce passes
        // a value on only after 250 ms with no newer one, so a burst of saves triggers a single
        // list rebuild. Of the two subscribeOn calls, the one nearer the source sets the
        // subscription thread. After an error this stream ends and the selector list stops
        // updating.
        disposables.add(
            Observable.merge(
                featureShortcutRepository.shortcutStore.observeUpdates(),
                featureShortcutRepository.featureManager.observeFeatureChanges()
                    .filter(CallbackDispatcher(featureShortcutRepository, 13))
                    .map(SwitchingCallback(featureShortcutRepository, 20))
                    .concatMapIterable(app.gateway2.ResultMapper.IDENTITY_LIST as io.reactivex.functions.Function<Any, Iterable<ProfileBase>>)
            )
                .doOnNext(TaggedCallback(featureShortcutRepository, 14))
                .debounce(250L, TimeUnit.MILLISECONDS)
                .map(SwitchDispatcher2(featureShortcutRepository, 18) as io.reactivex.functions.Function<Any, List<ProfileBase>>)
                .subscribeOn(featureShortcutRepository.schedulerProvider.computationScheduler())
                .subscribeOn(schedulerProvider.computationScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(ValueEmitter(_selectorShortcuts, 1), SwitchingConsumer.crashLogger6)
        )

        // combineLatest emits only after the filtered selector list and both repository streams
        // have each emitted, and then again on any change. Each time, it builds the shortlisted
        // list from the latest three values using ShortlistedFilter and a priority comparator.
        disposables.add(
            Observable.combineLatest(
                _selectorShortcuts.filter(ErrorFunction.notEmpty),
                communicationPresetShortcutRepository.observeShortcuts(),
                statusMessageShortcutRepository.observeShortcuts(),
                DispatchingCallback(
                    ShortlistedFilter,
                    SortOrderComparator.BY_PRIORITY,
                    7
                )
            )
                .subscribeOn(schedulerProvider.computationScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(ValueForwarder(_shortlistedShortcuts, 2), ActionHandler.ERROR_LOG_27)
        )
    }

    /**
     * Keeps a shortcut only if it is both active and enabled.
     */
    private object ShortlistedFilter : (ProfileBase) -> Boolean {
        override fun invoke(shortcut: ProfileBase): Boolean {
            return shortcut.active && shortcut.enabled
        }
    }
}
