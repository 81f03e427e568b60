/*
 * Internal Koin definition for StatusMessageViewModel that resolves its six constructor
 * dependencies by type from the scope and ignores the parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.statusmessage.StatusMessageViewModel

internal object StatusMessageViewModelDefinition : Function2<Scope, ParametersHolder, StatusMessageViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusMessageViewModel {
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
