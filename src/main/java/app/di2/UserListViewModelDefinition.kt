package app.di2

import app.async.UserConfigUseCase
import com.norvivex.flex.features.user_list.presentation.UserListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import overlay.MapPositionsEffect
import x.Disposables

class UserListViewModelDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Disposables.of receives the requesting scope itself, not a resolved dependency. The
        // other two arguments are unqualified lookups.
        return UserListViewModel(Disposables.of(scope), scope.get(UserConfigUseCase::class, null, null), scope.get(MapPositionsEffect::class, null, null))
    }

    companion object {
        @JvmField
        val instance: UserListViewModelDefinition = UserListViewModelDefinition()
    }
}
