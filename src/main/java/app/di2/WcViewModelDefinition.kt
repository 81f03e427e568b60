package app.di2

import app.user.UserStateSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ptt3.UserStateViewModel

class WcViewModelDefinition : Lambda<UserStateViewModel>(2), Function2<Scope, ParametersHolder, UserStateViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserStateViewModel {
        // UserStateViewModel depends only on the unqualified UserStateSource from the requesting scope.
        // Parameters are ignored.
        return UserStateViewModel(scope.get(UserStateSource::class, null, null))
    }

    companion object {
        @JvmField
        val instance: WcViewModelDefinition = WcViewModelDefinition()
    }
}
