/*
 * An immutable triple of title, text and state with value equality on all three fields; toString
 * shows the state by name.
 */
package elrolio

import util.CallResultMapper
import unnamed.EnumHelpers

class ItemValue(val title: Int, val text: String?, val state: Int) {

    override fun toString(): String {
        val name = EnumHelpers.stateName(state)
        return "ItemValue(title=$title, text=$text, state=$name)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemValue) return false

        if (title != other.title) return false
        if (text != other.text) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        // Null text adds 0, so equal values hash alike as equals requires.
        var result = title * 31 + (text?.hashCode() ?: 0)
        result = result * 31 + CallResultMapper.hashOf(state)
        return result
    }


}
