/*
 * Supplies the fixed log text marking the end of initAll.
 */
package feature

object InitAllEndTag:()->String {override fun invoke(): String = "<=initAll"}
