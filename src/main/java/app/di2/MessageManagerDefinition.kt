/*
 * Koin definition that builds a MessageManager from five components fetched by class from
 * AppComponentHolder. It ignores the Koin scope and the parameters.
 */
package app.di2

import app.connect.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import app.chat.requests.MessageManager
import org.koin.core.scope.Scope
import app.users2.UserManager
import app.channel.ChannelManager
import app.connection3.ConnectionManager
import app.crypto.CipherSettings
import app.features3.FeatureManager

object MessageManagerDefinition : Function2<Scope, ParametersHolder, MessageManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageManager {
        // Because these come from AppComponentHolder at creation time, each of the five components
        // must already be registered there whenever Koin builds this definition.
        return MessageManager(
            AppComponentHolder.getComponent(ConnectionManager::class.java),
            AppComponentHolder.getComponent(FeatureManager::class.java),
            AppComponentHolder.getComponent(CipherSettings::class.java),
            AppComponentHolder.getComponent(UserManager::class.java),
            AppComponentHolder.getComponent(ChannelManager::class.java)
        )
    }
}
