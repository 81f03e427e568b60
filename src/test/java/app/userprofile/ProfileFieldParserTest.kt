package app.userprofile

import app.userprofile3.SchemaField
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Profile schema fields are read from the schema's meta map; a bad entry becomes an empty field. */
@RunWith(RobolectricTestRunner::class)
class ProfileFieldParserTest {
    private val parser = object : ProfileFieldParser {}

    @Test
    fun keepsOneFieldPerEntryAndDefaultsTheBadOne() {
        val schema = UserProfileSchema(
            id = 3,
            metaInfo = linkedMapOf(
                "status" to mapOf("name" to "Status", "show" to true, "type" to "list"),
                "broken" to "not an object"
            )
        )

        val fields = ProfileFieldParser.FieldParsing.parseFields(parser, schema, Gson())

        assertEquals(listOf(SchemaField("Status", true, "list"), SchemaField()), fields)
    }
}
