/*
 * Supplies the fixed message the broadcast call activity logs on back press.
 */
package com.norvivex.flex.features.broadcast_call.view

internal object OnBackPressedLabel : () -> String {
    override fun invoke(): String = "onBackPressed"
}
