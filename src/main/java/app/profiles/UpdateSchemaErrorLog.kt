/*
 * Supplies, on invoke, the error line for a schema response whose success flag was false.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse

class UpdateSchemaErrorLog(val schema: UserProfileSchemaResponse) : Function0<Any> {
    override fun invoke(): Any = "Error updating user schema: ${schema.message}"
}
