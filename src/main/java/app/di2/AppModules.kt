/*
 * Builds a Koin module that registers ProgressSourceBuilder as a factory. Each injection therefore
 * gets a new instance from ProgressSourceFactoryDefinition.
 */
package app.di2

import org.koin.dsl.module
import org.koin.core.module.Module
import download.ProgressSourceBuilder

object AppModules {
    @JvmField
    val modules: Module = module(moduleDeclaration = AppModulesDefinition)

    object AppModulesDefinition : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            module.factory<ProgressSourceBuilder>(definition = ProgressSourceFactoryDefinition)
        }

    }
}
