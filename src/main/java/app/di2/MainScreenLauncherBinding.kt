package app.di2

import com.norvivex.flex.MainScreenLauncher
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2

class MainScreenLauncherBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // Scope and parameters are ignored, and each call returns a new launcher.
        return MainScreenLauncher()
    }
}
