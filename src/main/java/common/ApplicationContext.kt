package common

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * The application context registered with Koin (androidContext) when the app starts.
 */
val applicationContext: Context
    get() = GlobalContext.get().get()
