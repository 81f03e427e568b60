/*
 * Declares three enum constants; declaration order gives them ordinals 0 to 2.
 */
package mu

enum class a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
