/*
 * Supplies a Gson instance through create(), leaving its configuration to implementations.
 */
package app.http

import com.google.gson.Gson

interface GsonProvider {

    fun create(): Gson
}
