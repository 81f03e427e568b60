/*
 * Lazily builds a failure message from the held exception; a null message appears as "null".
 */
package com.norvivex.flex

class WrappedException(private val exception: Exception) : () -> Any {
    override fun invoke() =
            "isNewTlsEnabled failed: ${exception.message}"
}
