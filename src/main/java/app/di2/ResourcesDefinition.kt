/*
 * Builds MenuPopulator, choosing its first argument from the device type.
 */
package app.di2

import app.menu.MenuPopulator
import app.util.DeviceUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

/**
 * Tablets get 2 and other devices get 3. Resources come from the same androidContext().
 */
val MenuPopulatorDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  val menuMode = if (DeviceUtils.isTablet(it.androidContext())) 2 else 3
  MenuPopulator(menuMode, false, it.androidContext().resources)
}
