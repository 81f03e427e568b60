package app.di2

import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import app.upload2.FileSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The chat feature's media sender (ChatFeature.initialize takes it from Koin), on the app's scheduler provider. */
object FileSenderDefinition : Function2<Scope, ParametersHolder, FileSender> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileSender =
        FileSender(scope.androidContext(), scope.get<SchedulerProvider>(SchedulerProvider::class, null, null) as DefaultSchedulerProvider)
}
