package app.di2

import app.menu.DownloadsDirectoryProvider
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import androidcontext.Disposables

class DownloadsDirectoryProviderBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // Uses the Android context held by the scope passed in.
        return DownloadsDirectoryProvider(Disposables.androidContext(p1))
    }
}
