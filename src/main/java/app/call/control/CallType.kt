/*
 * Declares five call types; their ordinals follow the declaration order, starting with FDX at
 * zero.
 */
package app.call.control

enum class CallType {
    FDX, INDIVIDUAL, PTV, PTVM, VIDEO
}
