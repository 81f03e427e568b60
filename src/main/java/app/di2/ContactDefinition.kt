package app.di2

import app.chat.MessageUiModelMapper
import x.d_2
import org.koin.core.scope.Scope
import cw.a_2

object ContactDefinition : kotlin.jvm.functions.Function2<Scope, a_2, Any> {

        override operator fun invoke(scope: Scope, parameters: a_2): Any {
            // Parameters are ignored; the mapper depends only on scope.
            return MessageUiModelMapper(d_2.f(scope))
        }
    }
