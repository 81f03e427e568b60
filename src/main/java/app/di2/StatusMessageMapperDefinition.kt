package app.di2

import mapper.StatusMessageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The mapper from the server's status messages to shortcut entities, which GatewayShortcutSource
 * takes from the scope; it needs nothing itself.
 */
object StatusMessageMapperDefinition : (Scope, ParametersHolder) -> StatusMessageMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): StatusMessageMapper = StatusMessageMapper()
}
