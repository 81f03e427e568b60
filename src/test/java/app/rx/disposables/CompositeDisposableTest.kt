package app.rx.disposables

import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The container that holds and releases a screen's subscriptions. */
class CompositeDisposableTest {

    @Test
    fun deleteFindsEveryEntryAfterTheTableGrows() {
        val composite = CompositeDisposable()
        val items = List(40) { Disposables.empty() }
        items.forEach { assertTrue(composite.add(it)) }
        assertEquals(40, composite.size())
        // Every entry must still be found by its probe after rehashing and earlier removals.
        items.forEachIndexed { i, d ->
            assertTrue(composite.delete(d))
            assertFalse(d.isDisposed)
            assertEquals(39 - i, composite.size())
        }
    }

    @Test
    fun disposeReleasesHeldAndLaterItems() {
        val composite = CompositeDisposable()
        val held = Disposables.empty()
        composite.add(held)
        composite.dispose()
        assertTrue(held.isDisposed)
        val late = Disposables.empty()
        assertFalse(composite.add(late))
        assertTrue(late.isDisposed)
    }
}
