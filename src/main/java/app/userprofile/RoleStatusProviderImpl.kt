/*
 * Matches a user profile's Role and Status strings against roles that parseRoles builds from the
 * first schema field carrying a map, then marks the matching role and status as selected.
 */
package app.userprofile

import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

import logging.logDebug
import app.userprofile3.ProfileItem
import app.userprofile3.Role
import app.userprofile3.RoleModel
import app.userprofile3.Status
import app.userprofile3.StatusModel

class RoleStatusProviderImpl(val gson: Gson) : RoleStatusProvider {

    override fun getRoleStatus(
        schema: UserProfileSchema,
        userProfile: UserProfile
    ): RoleModel {
        val roles = parseRoles(schema, gson)
        val userRoleName = userProfile.profile["Role"]?.toString()
        // A missing Role value gives null, which matches no role.
        val userRole = roles.find { it.name == userRoleName }
        val userStatusName = userProfile.profile["Status"]?.toString()
        // Status is searched only inside the user's role; a name found only in another role
        // selects nothing.
        val userRoleStatus = userRole?.statuses?.find { it.name == userStatusName }
        // No matching role yields an unselected empty role with no statuses.
        return if (userRole != null) {
            RoleModel(
                role = userRole,
                selected = true,
                statuses = userRole.statuses.map {
                    // For example, if the role has statuses A and B and the profile's Status is B,
                    // only B is selected.
                    StatusModel(
                        status = it,
                        selected = it == userRoleStatus
                    )
                }
            )
        } else RoleModel(
            role = ProfileItem.emptyRole,
            selected = false,
            statuses = emptyList()
        )
    }

    override fun getAllRoleStatuses(schema: UserProfileSchema, userProfile: UserProfile): List<RoleModel> {
        val roles = parseRoles(schema, gson)
        val userRoleName = userProfile.profile["Role"]?.toString()
        val userRole = roles.find { it.name == userRoleName }
        val userStatusName = userProfile.profile["Status"]?.toString()
        val userRoleStatus = userRole?.statuses?.find { it.name == userStatusName }
        // Every parsed role is listed; only the user's role is selected, and another role's status
        // is selected only if it equals the matched status.
        return roles.map { role ->
            RoleModel(
                role = role,
                selected = role == userRole,
                statuses = role.statuses.map {
                    StatusModel(
                        status = it,
                        selected = it == userRoleStatus
                    )
                }
            )
        }
    }

    // Roles and their statuses come from the first schema field that carries role definitions
    fun parseRoles(schema: UserProfileSchema, gson: Gson): List<Role> {
        val rolesMap = ProfileFieldParser.FieldParsing.parseFields(this, schema, gson)
            .firstOrNull { it.map != null }?.map
        val roles = ArrayList<Role>()
        // If no field has a map, rolesMap is null and this loop is skipped, giving an empty list.
        rolesMap?.entries?.forEach { entry ->
            val statuses = ArrayList<Status>()
            for (item in entry.value) {
                val name = item["name"]
                val color = item["color"]
                // Items without a name are skipped; a missing color is passed on as null.
                if (name == null) continue
                statuses.add(Status(name, color))
            }
            roles.add(Role(entry.key, statuses))
        }
        logDebug { "getRolesWithStatuses: ${roles.joinToString()}" }
        return roles
    }

}
