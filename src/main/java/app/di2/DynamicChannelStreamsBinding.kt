package app.di2

import app.call3.DynamicChannelStreamsImpl
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import datamapper.ChannelDataMapper

class DynamicChannelStreamsBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // Each invocation builds new streams around the scope's ChannelDataMapper.
        return DynamicChannelStreamsImpl(p1.get<ChannelDataMapper>(ChannelDataMapper::class, null, null))
    }
}
