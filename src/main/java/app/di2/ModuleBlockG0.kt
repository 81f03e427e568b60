/*
 * Registers MapPositionsEffect, PositionSubscription and PositionSource as Koin singletons, each
 * built on first lookup and then shared by all callers.
 */
package app.di2

import data.positions.PositionSource
import org.koin.core.module.Module
import overlay.MapPositionsEffect
import positions.PositionSubscription

object ModuleBlockG0 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.single<MapPositionsEffect>(definition = MapPositionsEffectDefinition)

        module.single<PositionSubscription>(definition = PositionSubscriptionDefinition)

        module.single<PositionSource>(definition = PositionRepositoryDefinition)
    }
}
