package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.statusmessage.StatusMessageViewModel

object StatusMessageViewModelDefinition : Function2<Scope, DefinitionParameters, StatusMessageViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StatusMessageViewModel {
        // Six dependencies are resolved from the scope, each by the type at its constructor
        // position.
        return StatusMessageViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }

}
