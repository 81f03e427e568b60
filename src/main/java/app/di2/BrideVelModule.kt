/*
 * Registers three factory bindings in a Koin module, so each lookup of the view, the controller or
 * the call state transformer builds a new instance through its definition.
 */
package app.di2

import call.BrideVelView
import app.call.flow.BrideVelController
import app.bridevel.CallStateTransformer
import org.koin.core.module.Module

object BrideVelModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.factory<BrideVelView>(definition = BrideVelPresenterDefinition)
        definition.factory<BrideVelController>(definition = BrideVelControllerDefinition())
        definition.factory<CallStateTransformer>(definition = CallStateTransformerProvider)
    }
}
