package app.koin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

/** A KoinComponent; its companion reaches the started Koin from outside a component. */
interface KoinHolder : KoinComponent {
	
	companion object GlobalKoinAccess {
		fun requireKoin(): Koin {
			// Throws IllegalStateException when no Koin is started, instead of returning null.
			return GlobalContext.getOrNull()
				?: error("KoinApplication has not been started")
		}
	}
}
