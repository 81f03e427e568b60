/*
 * Builds the getLastVersion log text on demand, reading the repository's baseUrl only when invoke
 * runs.
 */
package app.updates

class LastVersionLogMessage(val app: String, val repository: RetrofitUpdatesRepository) : Function0<Any> {
    override fun invoke(): Any {
        return "getLastVersion app=$app branch=${branch} url=${repository.baseUrl}"
    }

    val branch = "production"
}
