/*
 * Maps between store rows and shortcut entities and broadcasts change events through a
 * PublishSubject after writes. observeShortcuts turns those events into fresh shortcut lists,
 * re-reading the whole store for each settled burst of events.
 */
package shortcut2

import app.communication.presets.CommunicationPresetModelMapper
import app.communication.presets.CommunicationPresetShortcutPresenter
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import communication.preset.ShortcutRepository as PresetShortcutRepository
import communication.preset.ShortcutChangeType
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import shortcut3.CommunicationPresetShortcutEntity

class ShortcutRepository(
    private val dataStore: ShortcutStore,
    private val shortcutMapper: CommunicationPresetShortcutMapper,
    private val modelMapper: CommunicationPresetModelMapper
) : PresetShortcutRepository {

    private val _eventSubject = PublishSubject.create<ShortcutChangeType>()

    /**
     * Deletes the row by id and emits DELETE whether or not a row was removed; the return value is
     * the store's delete result.
     */
    override fun exists(id: Long): Boolean {
        val result = dataStore.delete(id)
        _eventSubject.onNext(ShortcutChangeType.DELETE)
        return result
    }

    override fun getShortcuts(): List<CommunicationPresetShortcutEntity> {
        return dataStore.getAll().map { shortcut ->
            shortcutMapper.mapFromCursor(shortcut)
        }
    }

    /**
     * Writes only when the stored position differs. With stored 2 and requested 5, one row is
     * updated, 1 is returned and UPDATE is emitted; with requested 2, 0 is returned without a
     * write. A missing row has a null position, so an update is still attempted.
     */
    override fun getShortcutIndex(id: Long, position: Int): Int {
        var result = 0
        val shortcut = dataStore.getById(id)
        if (shortcut?.position != position) {
            result = dataStore.updatePosition(id, position)
            if (result > 0) {
                _eventSubject.onNext(ShortcutChangeType.UPDATE)
            }
        }
        return result
    }

    override fun save(entity: CommunicationPresetShortcutEntity) {
        dataStore.addOrUpdate(shortcutMapper.mapToCursor(entity))
        // CREATE is emitted even when the store skipped an unchanged shortcut.
        _eventSubject.onNext(ShortcutChangeType.CREATE)
    }

    /**
     * startWith gives each subscriber an initial list without waiting for a change. debounce waits
     * for 250 ms of quiet, so several writes in a row cause one reload, and that reload runs on
     * RxJava's computation scheduler.
     */
    override fun observeShortcuts(): Observable<List<CommunicationPresetShortcutPresenter>> {
        return _eventSubject
            .startWith(ShortcutChangeType.UPDATE)
            .debounce(250, TimeUnit.MILLISECONDS)
            .map { _ ->
                getShortcuts().map { modelMapper.mapFrom(it) }
            }
    }
}
