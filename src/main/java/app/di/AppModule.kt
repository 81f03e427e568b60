/*
 * Holds the context and port and resolves collaborators lazily on first access: one comes from
 * Koin and two from AppComponentHolder.
 */
package app.di

import android.content.Context
import app.audio2.SoundControl
import app.connect.AppComponentHolder
import app.koin.KoinHolder
import app.users2.UserManager
import com.norvivex.flex.MainScreenProvider

internal class AppModule(val context: Context, val port: Int) : KoinHolder {

    private val flexService: Lazy<MainScreenProvider> = lazy {
        getKoin().get()
    }
    /**
     * Computed once at construction; for example, port 5 gives 3015.
     */
    val portOffset = port + 3010
    /**
     * The !! makes first access throw if no component is registered for the class.
     */
    val pushService by lazy { AppComponentHolder.getComponent(UserManager::class.java)!! as UserManager }
    val configStore by lazy { AppComponentHolder.getComponent(SoundControl::class.java)!! as SoundControl }
}
