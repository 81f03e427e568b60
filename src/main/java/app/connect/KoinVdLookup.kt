/*
 * Resolves the ClassResolver from the holder's container at each call, not at construction.
 */
package app.connect

import app.di2.ClassResolver
import app.koin.KoinHolder

class KoinVdLookup(private val koinHolder: KoinHolder) : () -> Any {
    override fun invoke(): Any {
        val koinApp = koinHolder.getKoin()
        return koinApp.get<ClassResolver>()
    }
}
