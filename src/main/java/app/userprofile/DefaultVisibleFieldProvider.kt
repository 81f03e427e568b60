/*
 * Builds name/value entries from a user profile for the schema fields marked as shown, parsing the
 * fields with Gson through the shared parser.
 */
package app.userprofile

import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

import app.profiles.UserProfileRepositoryImpl

import app.userprofile3.ProfileEntry
import app.userprofile3.SchemaField

class DefaultVisibleFieldProvider(val gson: Gson) : VisibleFieldProvider {
    override fun getVisibleFields(
        schema: UserProfileSchema,
        userProfile: UserProfile,
        dialog: Boolean
    ): List<ProfileEntry> {
        val fields = ProfileFieldParser.FieldParsing.parseFields(this, schema, gson)
        val visibleFields = fields.asSequence()
            .filter {
                // A null show counts as hidden; when dialog is false, Role, Status and unnamed
                // fields are dropped too, so in a dialog a shown Role field is kept.
                val isRole = !dialog && it.name == "Role"
                val isStatus = !dialog && it.name == "Status"
                val isUnnamed = !dialog && it.name == null
                (it.show ?: false) && !isRole && !isStatus && !isUnnamed
            }
            .toMutableList()
        // The default schema always exposes the status field
        if (schema == UserProfileRepositoryImpl.DEFAULT_SCHEMA) {
            visibleFields.add(SchemaField("Status", true, "string"))
        }
        // Fields with no name, or whose name has no entry in the profile map, produce no entry;
        // values are rendered with toString.
        return visibleFields
            .mapNotNull { it.name }
            .mapNotNull { name ->
                userProfile.profile[name]?.let { value ->
                    ProfileEntry(name, value.toString())
                }
            }
    }
}
