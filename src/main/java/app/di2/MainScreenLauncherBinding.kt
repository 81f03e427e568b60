/*
 * Returns a new MainScreenLauncher each time it is invoked, with no dependencies taken from Koin.
 */
package app.di2

import com.norvivex.flex.MainScreenLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainScreenLauncherBinding : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return MainScreenLauncher()
    }
}
