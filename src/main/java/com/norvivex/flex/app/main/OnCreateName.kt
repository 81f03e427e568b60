/*
 * Supplies the fixed label onCreate as a function object for logging.
 */
package com.norvivex.flex.app.main

internal object OnCreateName : () -> String {
    override fun invoke(): String {
        return "onCreate"
    }
}
