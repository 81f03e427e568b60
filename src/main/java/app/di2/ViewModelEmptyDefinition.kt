package app.di2

import cw.DefinitionParameters
import fw.Scope
import ui.lwp.LwpViewModel

object ViewModelEmptyDefinition : Function2<Scope, DefinitionParameters, LwpViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LwpViewModel {
        // Creates an LwpViewModel with no dependencies; the scope and parameters go unused.
        return LwpViewModel()
    }
}
