package responses

import com.google.gson.JsonParser
import java.io.Reader

/**
 * Reads the JSON body of an upload response.
 */
object ResponseParser {

    /**
     * The "nextRequestWaitMillis" field may come as a number or a string; a body without it
     * means no wait.
     */
    @JvmStatic
    fun parse(reader: Reader): ParsedResponse {
        val body = JsonParser.parseReader(reader).asJsonObject
        val wait = body.get("nextRequestWaitMillis")
        return ParsedResponse(if (wait == null || wait.isJsonNull) 0L else wait.asLong)
    }
}
