package app.di2

import media.files.ImageFileManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * The argument is the scope's Android context, not from get().
 */
object ImageFileManagerProvider : Function2<Scope, ParametersHolder, ImageFileManager> {
	override fun invoke(p1: Scope, p2: ParametersHolder): ImageFileManager =
			ImageFileManager(p1.androidContext())
}
