/*
 * Function object that always returns the fixed name "unbindView".
 */
package map

object UnbindViewName : () -> String {
    override fun invoke() = "unbindView"
}
