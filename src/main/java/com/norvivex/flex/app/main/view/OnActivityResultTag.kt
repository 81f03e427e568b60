/*
 * Returns the constant label "onActivityResult" each time it is invoked.
 */
package com.norvivex.flex.app.main.view

private object OnActivityResultTag : Function0<String> {
    override fun invoke() = "onActivityResult"
}
