/*
 * Contract for registering text callbacks and broadcasting a string to them.
 */
package search

import app.feature3.StringCallback

interface TextListenerRegistry {
    fun addTextListener(listener: StringCallback)
    fun removeTextListener(listener: StringCallback)

    fun dispatchText(text: String?)
}
