package app.di2

import app.menu.MenuPopulator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import util.Disposables

/**
 * Menu mode is 2 on tablets and 3 on other devices.
 */
val ResourcesDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
  val menuMode = if (Disposables.isTablet(Disposables.getContext(it))) 2 else 3
  MenuPopulator(menuMode, false, Disposables.getContext(it).resources)
}
