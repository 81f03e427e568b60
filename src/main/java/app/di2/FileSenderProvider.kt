package app.di2

import app.rx.DefaultSchedulerProvider
import app.upload2.FileSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The chat feature's media sender. Built on each request, since its construction needs the
 * current user of the session.
 */
object FileSenderProvider : Function2<Scope, ParametersHolder, FileSender> {
	override fun invoke(p1: Scope, p2: ParametersHolder): FileSender =
			FileSender(p1.androidContext(), DefaultSchedulerProvider())
}
