package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.shortcut3.AddStatusMessageShortcutPresenter

object AddStatusMessageShortcutPresenterDefinition :
    Function2<Scope, DefinitionParameters, AddStatusMessageShortcutPresenter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AddStatusMessageShortcutPresenter {
        // The single constructor dependency is resolved from the scope by its type.
        return AddStatusMessageShortcutPresenter(scope.get())
    }

}
