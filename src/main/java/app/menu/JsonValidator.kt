package app.menu

import com.google.gson.Gson

object JsonValidator {
    private val gson: Lazy<Gson> = lazy<Gson> { Gson() }

    /**
     * Any exception thrown by Gson's parser is reported as false.
     */
    fun isValidJson(jsonString: String): Boolean {
        return try {
            gson.value.fromJson<Any>(jsonString, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }
}
