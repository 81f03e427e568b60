/*
 * Koin definition that builds a MediaAttachmentDownloadUseCase, resolving both constructor
 * arguments by type from the calling scope.
 */
package app.di2

import app.async.MediaAttachmentDownloadUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaAttachmentDownloadUseCaseProvider : Function2<Scope, ParametersHolder, MediaAttachmentDownloadUseCase> {
	override fun invoke(p1: Scope, p2: ParametersHolder): MediaAttachmentDownloadUseCase =
			MediaAttachmentDownloadUseCase(p1.get(), p1.get())
}
