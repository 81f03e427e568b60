/*
 * Binds the DynamicChannelStreams interface to DynamicChannelStreamsImpl, whose only constructor
 * argument is the DataMapper taken from the Koin scope; any parameters the caller supplies go
 * unused.
 */
package app.di2

import app.call3.DynamicChannelStreams

import app.call3.DynamicChannelStreamsImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.mapping.DataMapper

class DynamicChannelStreamsBinding : Function2<Scope, ParametersHolder, DynamicChannelStreams> {
    override fun invoke(p1: Scope, p2: ParametersHolder): DynamicChannelStreams {
        // Each invocation builds new streams around the scope's DataMapper.
        return DynamicChannelStreamsImpl(p1.get<DataMapper>(DataMapper::class, null, null))
    }
}
