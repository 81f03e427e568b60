/*
 * Returns the constant label "onDestroy" each time it is invoked.
 */
package com.norvivex.flex.app.main.view

private object OnDestroyTag : Function0<String> {
    override fun invoke() = "onDestroy"
}
