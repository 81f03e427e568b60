/*
 * Declares a lookup from any class to an ItemSource subclass, with a nullable result.
 */
package app.di2

import app.feature3.ItemSource

interface ClassResolver {
    fun resolve(clazz: Class<*>): Class<out ItemSource>?
}
