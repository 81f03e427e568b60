package app.di2

import cw.DefinitionParameters
import fw.Scope
import app.gps.ChatViewModel

object ViewModelPairDefinition : Function2<Scope, DefinitionParameters, ChatViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChatViewModel {
        // The caller passes the user id first and the channel id second. Both are Int, so swapped
        // arguments still compile.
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
