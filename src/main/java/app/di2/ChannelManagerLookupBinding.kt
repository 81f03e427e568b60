package app.di2

import app.connect.AppComponentHolder
import app.channel.ChannelManager
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2

class ChannelManagerLookupBinding : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any? {
        // There is no null check, so getComponent's result, null included, passes straight
        // through.
        return AppComponentHolder.getComponent(ChannelManager::class.java)
    }

}
