/*
 * Koin definition that builds a MessageUiModelMapper from the scope's Android context.
 * androidContext() throws unless Koin was started with an Android context.
 */
package app.di2

import app.chat.MessageUiModelMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object MessageUiModelMapperDefinition : Function2<Scope, ParametersHolder, Any> {

        override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
            return MessageUiModelMapper(scope.androidContext())
        }
    }
