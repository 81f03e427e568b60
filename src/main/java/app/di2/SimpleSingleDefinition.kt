package app.di2

import app.ptt.events.StatusEventNames
import org.koin.core.scope.Scope
import cw.a_2

object SimpleSingleDefinition : kotlin.jvm.functions.Function2<Scope, a_2, Any> {

        override operator fun invoke(scope: Scope, parameters: a_2): Any {
            // This uses neither scope nor parameters; each invoke builds a new StatusEventNames.
            return StatusEventNames()
        }
    }
