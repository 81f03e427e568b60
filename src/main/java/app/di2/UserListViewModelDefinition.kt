package app.di2

import app.async.UserConfigUseCase
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.MapPositionsEffect
import org.koin.android.ext.koin.androidApplication

class UserListViewModelDefinition : Lambda<UserListViewModel>(2), Function2<Scope, ParametersHolder, UserListViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): UserListViewModel {
        // The first argument is the Android context of the requesting scope. The
        // other two arguments are unqualified lookups.
        return UserListViewModel(scope.androidApplication(), scope.get(UserConfigUseCase::class, null, null), scope.get(MapPositionsEffect::class, null, null))
    }

    companion object {
        @JvmField
        val instance: UserListViewModelDefinition = UserListViewModelDefinition()
    }
}
