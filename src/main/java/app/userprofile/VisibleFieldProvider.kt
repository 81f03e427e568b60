/*
 * Contract for listing a user profile's values for the schema fields to be shown; dialog changes
 * which fields qualify.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

import app.userprofile3.ProfileEntry

interface VisibleFieldProvider : ProfileFieldParser {
    fun getVisibleFields(schema: UserProfileSchema, userProfile: UserProfile, dialog: Boolean): List<ProfileEntry>
}
