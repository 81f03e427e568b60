/*
 * Supplies the fixed log text marking the start of initAll.
 */
package feature

object InitAllTag:()->String {override fun invoke(): String = "initAll"}
