/*
 * Registers the feature status use case as a factory, so every lookup builds a new one.
 */
package app.di2

import emergency.FeatureStatusUseCase
import org.koin.core.module.Module

object FeatureStatusModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.factory<FeatureStatusUseCase>(definition = FeatureStatusUseCaseBinding())
    }
}
