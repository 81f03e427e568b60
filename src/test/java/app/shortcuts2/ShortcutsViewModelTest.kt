package app.shortcuts2

import app.model.ProfileBase
import app.shortcut.ShortcutController
import app.shortcuts.ShortcutManager
import beacon.presenter.AccountSettings
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Each shortcut list from the repository is renumbered 1..n; only shortcuts whose position changed
 * are written back, and the list is published with the stored no-back setting.
 */
@RunWith(RobolectricTestRunner::class)
class ShortcutsViewModelTest {
    private class Cell(mode: Int) : ProfileBase(0, 0) { init { this.mode = mode } }

    @Test
    fun renumbersShortcutsAndWritesOnlyChangedPositions() {
        val shortcuts = PublishSubject.create<List<ProfileBase>>()
        val written = mutableListOf<Pair<Int, ProfileBase>>()
        val repository = object : ShortcutManager {
            override fun observeShortcuts(): Observable<List<ProfileBase>> = Observable.never()
            override fun setPosition(position: Int, shortcut: ProfileBase) { written += position to shortcut }
            override fun setShortlisted(shortlisted: Boolean, shortcut: ProfileBase) {}
            override fun observeShortlistedShortcuts(): Observable<List<ProfileBase>> = shortcuts
            override fun clear() {}
            override fun start() {}
        }
        val settings = Proxy.newProxyInstance(AccountSettings::class.java.classLoader, arrayOf(AccountSettings::class.java)) { _, m, _ ->
            if (m.name == "getShortcutsBlockBack") true else null
        } as AccountSettings

        val viewModel = ShortcutsViewModel(ShortcutController(repository), settings)
        val a = Cell(1); val b = Cell(5); val c = Cell(0)
        shortcuts.onNext(listOf(a, b, c))

        assertEquals(listOf(2 to b, 3 to c), written)
        assertEquals(listOf(1, 2, 3), listOf(a.mode, b.mode, c.mode))
        assertEquals(listOf(a, b, c), viewModel.shortcuts.value)
        assertTrue(viewModel.shortcutNoBack.value!!)
    }
}
