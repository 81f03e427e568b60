/*
 * Supplies constant log text, and as a singleton object it allocates nothing per use.
 */
package app.call.control

object InitMessage : () -> String {
    override fun invoke() = "init"
}
