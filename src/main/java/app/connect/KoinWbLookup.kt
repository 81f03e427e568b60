/*
 * Resolves the ProgressSourceBuilder from the holder's container at each call, not at
 * construction.
 */
package app.connect

import app.koin.KoinHolder
import download.ProgressSourceBuilder

class KoinWbLookup(private val koinHolder: KoinHolder) : () -> Any {
    override fun invoke(): Any {
        val koinApp = koinHolder.getKoin()
        return koinApp.get<ProgressSourceBuilder>()
    }
}
