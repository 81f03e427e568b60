package app.rx2

import io.reactivex.disposables.Disposables
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Two resource slots released together; a resource set after release is released at once. */
class DisposableArrayTest {

    @Test
    fun replacingDisposesTheOldResourceAndLateOnesAreDisposedAtOnce() {
        val array = DisposableArray()
        val first = Disposables.empty()
        val second = Disposables.empty()
        assertTrue(array.replaceAt(1, first))
        assertTrue(array.replaceAt(1, second))
        assertTrue(first.isDisposed)
        assertFalse(second.isDisposed)

        array.dispose()
        assertTrue(array.isDisposed)
        assertTrue(second.isDisposed)
        val late = Disposables.empty()
        assertFalse(array.replaceAt(0, late))
        assertTrue(late.isDisposed)
    }
}
