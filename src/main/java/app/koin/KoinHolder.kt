package app.koin

import download.EventBus
import org.koin.core.Koin

interface KoinHolder {
	val koin: Koin
	
	object GlobalKoinAccess {
		fun requireKoin(): Koin {
			// Throws IllegalStateException when EventBus.koin is null, instead of returning null.
			return EventBus.koin
				?: error("KoinApplication has not been started")
		}
	}
}
