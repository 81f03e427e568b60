/*
 * Checks whether a string is exactly one JSON value. Gson's generic adapter parses the value, and
 * the reader must then be at END_DOCUMENT, so trailing content fails. Empty input and any parse
 * exception return false.
 */
package app.menu

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.StringReader

object JsonValidator {
    private val gson: Lazy<Gson> = lazy<Gson> { Gson() }

    fun isValidJson(jsonString: String): Boolean {
        return try {
            val reader = JsonReader(StringReader(jsonString))
            gson.value.getAdapter(Any::class.java).read(reader)
            reader.peek() == JsonToken.END_DOCUMENT
        } catch (e: Exception) {
            false
        }
    }
}
