package app.di2

import di.Module
import app.calls.CallUserUseCase
import app.calls.DelayedCallUseCase
import app.config.ConfigHelper
import app.options.Registration

/**
 * Registers CallUserUseCase and DelayedCallUseCase, each with kind = 2, a null third argument and
 * isCreatedAtStart = false. Neither passes a value to the other.
 */
object AuxiliaryModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        val addDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier, CallUserUseCase::class, null, CallUserUseCaseDefinition, kind = 2, options = addDefinition
            )
        )

        val definitionOptions = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                DelayedCallUseCase::class,
                null,
                DelayedCallUseCaseDefinition,
                kind = 2,
                options = definitionOptions
            )
        )
    }
}
