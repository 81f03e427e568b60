package app.di2

import app.user.UserStateSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ptt3.UserViewModel

class WcViewModelDefinition : Lambda<UserViewModel>(2), Function2<Scope, ParametersHolder, UserViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserViewModel {
        // UserViewModel depends only on the unqualified UserStateSource from the requesting scope.
        // Parameters are ignored.
        return UserViewModel(scope.get(UserStateSource::class, null, null))
    }

    companion object {
        @JvmField
        val instance: WcViewModelDefinition = WcViewModelDefinition()
    }
}
