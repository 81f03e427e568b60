package app.koin

import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** Components outside Koin's own reach the started container through KoinHolder. */
class KoinHolderTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test(expected = IllegalStateException::class)
    fun requireKoinFailsBeforeStart() {
        stopKoin()
        KoinHolder.requireKoin()
    }

    @Test
    fun requireKoinAndComponentsShareTheStartedKoin() {
        val koin = startKoin { }.koin
        assertSame(koin, KoinHolder.GlobalKoinAccess.requireKoin())
        assertSame(koin, object : KoinHolder {}.getKoin())
    }
}
