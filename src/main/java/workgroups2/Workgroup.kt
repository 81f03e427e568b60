/*
 * Workgroup value holding its id, name and member user ids, with data-class equality over all
 * three.
 */
package workgroups2

data class Workgroup(
    val id: Int,
    val name: String,
    val userIds: List<Int>
)
