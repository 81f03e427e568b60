/*
 * Resolves the EmergencyController from the holder's container at each call, not at construction.
 */
package app.connect

import app.emergency4.EmergencyController
import app.koin.KoinHolder

class KoinPsLookup(private val koinHolder: KoinHolder) : () -> Any {
    override fun invoke(): Any {
        val koinApp = koinHolder.getKoin()
        return koinApp.get<EmergencyController>()
    }
}
