/*
 * Holds a call participant's id and name, plus a mutable talking flag that equality ignores but
 * toString shows.
 */
package call.model

data class CallUserModel(val id: Int, val name: String) {
    var talking = false

    override fun toString(): String = "CallUserModel(id=$id, name=$name, talking=$talking)"
}
