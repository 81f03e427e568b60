/*
 * Builds PttAppConfig from the Android Context known to Koin and the AccountSettings definition in
 * the scope.
 */
package app.di2

import beacon.presenter.AccountSettings
import com.norvivex.flex.PttAppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

class PttAppConfigBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // androidContext() throws if Koin was started without an Android context.
        val context = scope.androidContext()
        return PttAppConfig(context, scope.get(AccountSettings::class, null, null))
    }
}
