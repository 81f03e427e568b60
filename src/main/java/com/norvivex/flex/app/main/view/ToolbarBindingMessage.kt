/*
 * Returns the fixed message that the toolbar visibility binding is not initialised.
 */
package com.norvivex.flex.app.main.view

private object ToolbarBindingMessage : Function0<String> {
    override fun invoke() = "toolbarVisibility binding is not init"
}
