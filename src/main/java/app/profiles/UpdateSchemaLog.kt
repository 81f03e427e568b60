/*
 * Supplies, on invoke, a debug line with a schema response's success flag and message plus the
 * schema data passed separately.
 */
package app.profiles

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse

class UpdateSchemaLog(val schema: UserProfileSchemaResponse, val schema2: UserProfileSchema?) :
    Function0<Any> {
    override fun invoke(): Any = buildString {
        append("updateSchema: success=")
        append(schema.success)
        append(" message=")
        append(schema.message)
        append(" data=")
        // A null schema2 is appended as the text null.
        append(schema2)
    }
}
