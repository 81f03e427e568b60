/*
 * Builds the "=> stop(@hash)" message at each call; a hash code of 42 gives "=> stop(@42)".
 */
package app.connect

import unnamed.ValueMappers

class StopHashLogger(private val service: ServiceContainer) : () -> Any {
    override fun invoke(): Any {
        return ValueMappers.newStringBuilder("=> stop(@")
                   .append(service.hashCode())
                   .append(')')
                   .toString()
    }
}
