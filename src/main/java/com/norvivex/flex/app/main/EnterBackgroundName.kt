/*
 * Supplies the fixed label onEnterBackground as a function object for logging.
 */
package com.norvivex.flex.app.main

internal object EnterBackgroundName : () -> String {
    override fun invoke(): String {
        return "onEnterBackground"
    }
}
