package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import app.calls.CallUserUseCase
import app.calls.DelayedCallUseCase
import org.koin.core.definition.BeanDefinition

/**
 * Registers CallUserUseCase and DelayedCallUseCase, each with Kind.Factory, a null third argument and
 * isCreatedAtStart = false. Neither passes a value to the other.
 */
object AuxiliaryModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(), CallUserUseCase::class, null, CallUserUseCaseBinding(), Kind.Factory
            )
        )

        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                DelayedCallUseCase::class,
                null,
                DelayedCallUseCaseBinding(),
                Kind.Factory
            )
        )
    }
}
