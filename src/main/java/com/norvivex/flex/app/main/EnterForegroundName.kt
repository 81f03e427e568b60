/*
 * Supplies the fixed label onEnterForeground as a function object for logging.
 */
package com.norvivex.flex.app.main

internal object EnterForegroundName : () -> String {
    override fun invoke(): String {
        return "onEnterForeground"
    }
}
