/*
 * Immutable data record of one user's position on a level, with a wasShown flag.
 */
package app.functions

data class EmergencyItem(
    val userId: Int,
    val userName: String,
    val levelId: Int,
    val x: Double,
    val y: Double,
    val wasShown : Boolean,
)
