package app.di2

import cw.DefinitionParameters
import fw.Scope
import wb.ProgressSourceFactory

/**
 * Registered in AppModules for ProgressSourceBuilder and needs no dependencies.
 */
object ProgressSourceFactoryDefinition : Function2<Scope, DefinitionParameters, ProgressSourceFactory> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProgressSourceFactory {
        return ProgressSourceFactory()
    }

}
