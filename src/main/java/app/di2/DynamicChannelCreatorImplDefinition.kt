/*
 * Builds a DynamicChannelCreatorImpl around the scope's DataMapper; the explicit type argument
 * names exactly which binding is fetched.
 */
package app.di2

import app.call3.DynamicChannelCreatorImpl
import app.mapping.DataMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DynamicChannelCreatorImplDefinition : Function2<Scope, ParametersHolder, DynamicChannelCreatorImpl> {

    override fun invoke(scope: Scope, params: ParametersHolder): DynamicChannelCreatorImpl {
        return DynamicChannelCreatorImpl(scope.get<DataMapper>())
    }
}
