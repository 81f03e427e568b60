package app.di2

import di.RenraRexInteractor
import org.koin.core.module.Module

object RenraRexModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        // Factory binding: each resolution of RenraRexInteractor yields a new instance.
        definition.factory<RenraRexInteractor>(definition = RenraRexInteractorImplDefinition)
    }
}
