package app.rx4

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.reactivestreams.Publisher

/** Sources are played one after another, each only once the one before it has completed. */
class ConcatArrayFlowableTest {

    @Test
    fun subscribesToTheNextSourceOnlyAfterCompletion() {
        val first = PublishProcessor.create<Int>()
        val second = PublishProcessor.create<Int>()
        val sources: Array<Publisher<out Int>> = arrayOf(first, second)
        val subscriber = ConcatArrayFlowable(sources).test()
        assertTrue(first.hasSubscribers())
        assertFalse(second.hasSubscribers())
        first.onNext(1)
        first.onComplete()
        assertTrue(second.hasSubscribers())
        second.onNext(2)
        second.onComplete()
        subscriber.assertValues(1, 2).assertComplete()
    }

    @Test
    fun errorEndsTheStreamWithoutLaterSources() {
        val later = PublishProcessor.create<Int>()
        val sources: Array<Publisher<out Int>> = arrayOf(Flowable.error(IllegalStateException()), later)
        ConcatArrayFlowable(sources).test().assertError(IllegalStateException::class.java)
        assertFalse(later.hasSubscribers())
    }
}
