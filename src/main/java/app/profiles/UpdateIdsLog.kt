/*
 * Supplies, on invoke, one debug line with the user ids added to and removed from the requested
 * set.
 */
package app.profiles

class UpdateIdsLog(val addedIds: Set<Int>, val removedIds: Set<Int>) : Function0<Any> {
    override fun invoke(): Any = buildString {
        append("updateUserProfiles: addedIds: ")
        append(addedIds)
        append(", removedIds: ")
        append(removedIds)
    }
}
