/*
 * Creates a DownloadsDirectoryProvider bound to the Android Context registered with Koin;
 * androidContext() throws if Koin was started without one.
 */
package app.di2

import app.menu.DownloadsDirectoryProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

class DownloadsDirectoryProviderBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return DownloadsDirectoryProvider(p1.androidContext())
    }
}
