package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.call3.DynamicChannelStreamsImpl

object DynamicChannelStreamsDefinition : Function2<Scope, DefinitionParameters, DynamicChannelStreamsImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DynamicChannelStreamsImpl {
        // The single dependency is resolved from the scope by the constructor parameter type.
        return DynamicChannelStreamsImpl(
            scope.get()
        )
    }
}
