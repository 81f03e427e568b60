/*
 * Callback interface with one method, onResult, which takes no arguments and returns nothing.
 */
package callback2

interface HighCallRequestToggle {
    fun onResult()
}
