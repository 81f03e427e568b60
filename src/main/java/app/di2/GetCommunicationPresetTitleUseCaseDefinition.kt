/*
 * Koin definition for GetCommunicationPresetTitleUseCase; three of its four inputs come from the
 * requesting scope, while the resources come from AppComponentHolder.
 */
package app.di2

import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.rx.SchedulerProvider
import app.users2.UserManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetCommunicationPresetTitleUseCaseDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // resources2 is read at each invoke; the argument order is UserManager, ChannelManager,
        // resources, SchedulerProvider.
        return GetCommunicationPresetTitleUseCase(scope.get(UserManager::class, null, null), scope.get(ChannelManager::class, null, null), AppComponentHolder.resources2, scope.get(SchedulerProvider::class, null, null))
    }

    companion object {
        @JvmField
        val instance: GetCommunicationPresetTitleUseCaseDefinition = GetCommunicationPresetTitleUseCaseDefinition()
    }
}
