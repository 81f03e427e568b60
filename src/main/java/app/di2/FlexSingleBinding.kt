package app.di2

import beacon.presenter.AccountSettings
import com.norvivex.flex.PttAppConfig
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import androidcontext.Disposables

class FlexSingleBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(scope: Scope2, params: ParametersHolder): Any {
        val context = Disposables.androidContext(scope)
        // Builds the config from the scope's Android context and its unqualified AccountSettings
        // binding.
        return PttAppConfig(context, scope.get(AccountSettings::class, null, null))
    }
}
