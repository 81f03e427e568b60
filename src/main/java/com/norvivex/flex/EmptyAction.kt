/*
 * A single shared no-op for any () -> Unit callback slot.
 */
package com.norvivex.flex

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
