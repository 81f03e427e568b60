/*
 * Hands Koin the ChannelManager held by AppComponentHolder; the lookup result is passed on without
 * a null check, and the return type is nullable.
 */
package app.di2

import app.connect.AppComponentHolder
import app.channel.ChannelManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChannelManagerLookupBinding : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return AppComponentHolder.getComponent(ChannelManager::class.java)
    }

}
