package app.di2

import media.files.ImageFileManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import x.d_2

/**
 * The argument comes from d_2.f applied to the scope, not from get().
 */
object ImageFileManagerProvider : Function2<Scope, ParametersHolder, ImageFileManager> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ImageFileManager =
			ImageFileManager(d_2.f(p1))
}
