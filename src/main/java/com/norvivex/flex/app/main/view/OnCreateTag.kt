/*
 * Returns the constant label "onCreate" each time it is invoked.
 */
package com.norvivex.flex.app.main.view

private object OnCreateTag : Function0<String> {
    override fun invoke() = "onCreate"
}
