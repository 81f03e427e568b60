package app.presettitle

import app.channel.ChannelManager
import app.config.Channel2
import app.config.UserProfile2
import app.rx.DefaultSchedulerProvider
import app.users2.UserManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class GetCommunicationPresetTitleUseCaseTest {

    private inline fun <reified T> answering(crossinline lookup: (Int) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, args ->
            lookup(args!![0] as Int)
        } as T

    private fun useCase(): GetCommunicationPresetTitleUseCase {
        val channels = mapOf(1 to "Alpha", 2 to "Bravo")
        val users = mapOf(3 to "Charlie")
        val channelManager = answering<ChannelManager> { id -> channels[id]?.let { Channel2().apply { name = it } } }
        val userManager = answering<UserManager> { id -> users[id]?.let { UserProfile2().apply { name = it } } }
        return GetCommunicationPresetTitleUseCase(
            userManager, channelManager, RuntimeEnvironment.getApplication().resources, DefaultSchedulerProvider()
        )
    }

    @Test
    fun namesThatFitAreJoinedChannelsFirst() {
        val params = GetCommunicationPresetTitleUseCase.Params(listOf(3), listOf(1, 2))
        assertEquals("Alpha, Bravo, Charlie", useCase().buildUseCaseSingle(params).blockingFirst())
    }

    @Test
    fun namesPastTheLimitAreCountedInsteadOfShown() {
        val params = GetCommunicationPresetTitleUseCase.Params(listOf(3), listOf(1, 2), maxLength = 12)
        assertEquals("Alpha +2", useCase().buildUseCaseSingle(params).blockingFirst())
    }

    @Test
    fun aLoneNameWithinTheLimitIsShownWhole() {
        val params = GetCommunicationPresetTitleUseCase.Params(emptyList(), listOf(1), maxLength = 7)
        assertEquals("Alpha", useCase().buildUseCaseSingle(params).blockingFirst())
    }
}
