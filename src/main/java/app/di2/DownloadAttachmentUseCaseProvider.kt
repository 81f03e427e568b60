/*
 * Koin definition that builds a DownloadAttachmentUseCase, resolving both constructor arguments by
 * type from the calling scope.
 */
package app.di2

import app.async.DownloadAttachmentUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadAttachmentUseCaseProvider : Function2<Scope, ParametersHolder, DownloadAttachmentUseCase> {
	override fun invoke(p1: Scope, p2: ParametersHolder): DownloadAttachmentUseCase =
			DownloadAttachmentUseCase(p1.get(), p1.get())
}
