/*
 * Holds a channel's context, id and view mode, and gives lazy access to services: one resolved
 * from Koin and three from AppComponentHolder, each cast to the requested class. Construction only
 * logs the parameters.
 */
package app.di3

import android.content.Context
import app.audio2.SoundControl
import app.channel.ChannelManager
import app.channel.debug.ViewMode
import app.connect.AppComponentHolder
import download.EventBus
import app.users2.UserManager
import com.norvivex.flex.MainScreenProvider
import org.koin.core.component.KoinComponent

class ChannelComponent(
    val context: Context,
    val channelId: Int,
    val channelMode: ViewMode
) : KoinComponent {
    /**
     * These fields are Lazy values, so callers read .value and each lookup runs on first access.
     */
    val koinHandle = lazy { getKoin().get<MainScreenProvider>() }
    /**
     * For example, channelId 4 gives 4 * 2 + 3010 = 3018, and each id maps to its own value.
     */
    val notificationId = channelId * 2 + 3010
    val callService = lazy { AppComponentHolder.getComponent(ChannelManager::class.java) as ChannelManager }
    val configService = lazy { AppComponentHolder.getComponent(UserManager::class.java) as UserManager }
    val logService = lazy { AppComponentHolder.getComponent(SoundControl::class.java) as SoundControl }

    init {
        EventBus.log { "=> channelId=$channelId channelMode=$channelMode ${channelMode.ordinal}" }
    }
}
