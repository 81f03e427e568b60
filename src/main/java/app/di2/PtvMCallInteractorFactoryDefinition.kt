package app.di2

import download.named
import cw.DefinitionParameters
import fw.Scope
import app.calls2.EmergencyCallPresenter

class PtvMCallInteractorFactoryDefinition :
    Function2<Scope, DefinitionParameters, EmergencyCallPresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmergencyCallPresenter {
        // The first two dependencies are looked up by name, and the remaining three by parameter
        // type.
        return EmergencyCallPresenter(
            scope.get(named("PtvMCallInteractor")),
            scope.get(named("PtvMCallDataRepository")),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
