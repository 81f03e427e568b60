/*
 * Koin definition that creates DynamicChannelStreamsImpl with a single dependency resolved by type
 * from the scope; it ignores the parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.call3.DynamicChannelStreamsImpl

object DynamicChannelStreamsDefinition : Function2<Scope, ParametersHolder, DynamicChannelStreamsImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): DynamicChannelStreamsImpl {
        return DynamicChannelStreamsImpl(
            scope.get()
        )
    }
}
