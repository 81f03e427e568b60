/*
 * Parses a schema's metaInfo values into SchemaField objects by round-tripping each one through
 * Gson JSON.
 */
package app.userprofile

import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

import logging.logDebug
import logging.logError
import app.userprofile3.SchemaField

interface ProfileFieldParser {
    object FieldParsing {
        fun parseFields(parser: ProfileFieldParser, schema: UserProfileSchema, gson: Gson): List<SchemaField> {
            val fields = schema.metaInfo.entries.map {
                try {
                    val jsonElement = gson.toJson(it.value)
                    gson.fromJson(jsonElement, SchemaField::class.java)
                } catch (ex: Exception) {
                    // A value that fails to convert is logged and replaced by a default
                    // SchemaField, so the list keeps one item per metaInfo entry.
                    logError { "Error parsing field: ${ex.message} | ${it.value}" }
                    SchemaField()
                }
            }
            logDebug { "getFields: ${fields.joinToString()}" }
            return fields
        }
    }
}
