/*
 * Koin definition that builds a GatewayShortcutSource, resolving each of its three constructor
 * arguments by type from the scope.
 */
package app.di2

import app.shortcut2.GatewayShortcutSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GatewayShortcutSourceProvider : Function2<Scope, ParametersHolder, GatewayShortcutSource> {
	override fun invoke(p1: Scope, p2: ParametersHolder): GatewayShortcutSource =
			GatewayShortcutSource(p1.get(), p1.get(), p1.get())
}
