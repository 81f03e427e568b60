/*
 * Contract for building role models from a schema and a user profile: the user's role alone, or
 * all roles with selections marked.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

import app.userprofile3.RoleModel

interface RoleStatusProvider : ProfileFieldParser {
    fun getRoleStatus(schema: UserProfileSchema, userProfile: UserProfile): RoleModel
    fun getAllRoleStatuses(schema: UserProfileSchema, userProfile: UserProfile): List<RoleModel>
}
