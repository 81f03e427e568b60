/*
 * Koin definition for ChatViewModel that combines two caller-supplied IDs with eleven dependencies
 * resolved by type from the scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.gps.ChatViewModel

object ChatViewModelDefinition : Function2<Scope, ParametersHolder, ChatViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatViewModel {
        // Takes the first two parameters by position as Int. Callers must pass the user ID and
        // then the channel ID, or resolution fails.
        val (userId: Int, channelId: Int) = params
        return ChatViewModel(
            userId,
            channelId,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
