/*
 * Wraps a StatusMessageShortcutStore and converts between stored StatusMessageShortcut rows and
 * StatusMessageShortcutEntity. Changes are reported through a private PublishSubject of
 * ChangeType. The position, title, color and shortlisted setters compare against the stored value
 * first, and they skip the write and return 0 when it already matches. observeShortcuts turns the
 * emitted events into freshly read, mapped lists.
 */
package app.shortcut2

import app.shortcut3.Placeholder
import app.shortcut3.StatusMessageShortcutPresenter
import statusmessage2.StatusMessageShortcutEntity
import app.worker.ChangeType
import app.worker.ShortcutRepository
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class StatusMessageShortcutRepository(
    private val store: StatusMessageShortcutStore,
    private val shortcutMapper: StatusMessageShortcutMapper,
    private val modelMapper: Placeholder
) : ShortcutRepository {
    private val eventSubject = PublishSubject.create<ChangeType>()

    /**
     * Deletes through the store and emits DELETE whether or not a row was removed.
     */
    override fun containsShortcut(id: Long): Boolean = store.deleteShortcut(id).also {
        eventSubject.onNext(ChangeType.DELETE)
    }

    override fun getShortcuts(): List<StatusMessageShortcutEntity> = store.getAllShortcuts().map {
        StatusMessageShortcutEntity(
            id = it._id,
            channelId = it.channelId,
            position = it.position,
            shortlisted = it.shortlisted,
            color = it.color,
            statusMessageId = it.statusMessageId,
            title = it.title,
            ownerUserUuid = it.ownerUserUuid
        )
    }

    /**
     * A missing shortcut counts as not matching, so the update is still attempted. Example: with
     * stored position 3, a request for 3 returns 0. A request for 5 returns the store's
     * updated-row count and emits UPDATE only if that count is above 0.
     */
    override fun getShortcutPosition(id: Long, position: Int): Int = (store.getShortcut(id)?.let {
        it.position == position
    } ?: false).let { alreadyExists ->
        return@let if (!alreadyExists) {
            val updated = store.updatePosition(id, position)
            if (updated > 0) eventSubject.onNext(ChangeType.UPDATE)
            updated
        } else 0
    }

    /**
     * Takes the first of the current user's shortcuts with this statusMessageId; if none is found,
     * it returns 0. A different title is written through updateTitle, which targets every row of
     * that owner with the same statusMessageId.
     */
    override fun findShortcutId(statusMessageId: Int, title: String): Int { return (store.getAllShortcuts().find {
        it.statusMessageId == statusMessageId
    } ?: return 0).let {
        if (it.title == title) {
            return@let 0
        } else {
            val updated = store.updateTitle(statusMessageId, title)
            if (updated > 0) eventSubject.onNext(ChangeType.UPDATE)
            updated
        }
    } }

    /**
     * Same flow as findShortcutId, but it compares and writes the color instead of the title.
     */
    override fun countShortcuts(statusMessageId: Int, color: String): Int { return (store.getAllShortcuts().find {
        it.statusMessageId == statusMessageId
    } ?: return 0).let {
        if (it.color == color) {
            return@let 0
        } else {
            val updated = store.updateColor(statusMessageId, color)
            if (updated > 0) eventSubject.onNext(ChangeType.UPDATE)
            updated
        }
    } }

    /**
     * Same flow as getShortcutPosition, applied to the shortlisted flag.
     */
    override fun setShortcutShortlisted(id: Long, shortlisted: Boolean): Int = (store.getShortcut(id)?.let {
        it.shortlisted == shortlisted
    } ?: false).let { alreadyExists ->
        return@let if (!alreadyExists) {
            val updated = store.updateShortlisted(id, shortlisted)
            if (updated > 0) eventSubject.onNext(ChangeType.UPDATE)
            updated
        } else 0
    }

    /**
     * startWith makes the first list arrive without waiting for a change event. debounce keeps
     * only the last event within 250 ms, so a burst of writes causes one reread. Without an
     * explicit scheduler, RxJava's debounce runs on the computation scheduler, so the store is
     * read there.
     */
    override fun observeShortcuts(): Observable<List<StatusMessageShortcutPresenter>> = eventSubject
        .startWith(ChangeType.UPDATE)
        .debounce(250, TimeUnit.MILLISECONDS)
        .map { _ ->
            getShortcuts().map { modelMapper.mapFrom(it) }
        }

    override fun updateShortcut(shortcut: StatusMessageShortcutEntity) {
        val mappedShortcut = StatusMessageShortcut(
            _id = shortcut.id,
            channelId = shortcut.channelId,
            position = shortcut.position,
            shortlisted = shortcut.shortlisted,
            color = shortcut.color,
            statusMessageId = shortcut.statusMessageId,
            title = shortcut.title,
            ownerUserUuid = shortcut.ownerUserUuid
        )
        store.addOrUpdate(mappedShortcut)
        // CREATE is emitted even when addOrUpdate found an equal row and wrote nothing.
        eventSubject.onNext(ChangeType.CREATE)
    }


}
