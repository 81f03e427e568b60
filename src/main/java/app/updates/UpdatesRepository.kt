package app.updates

import it.l_2

/**
 * Results are untyped streams, so callers must know which type each implementation emits.
 */
interface UpdatesRepository {
    fun getLastVersion(app: String): l_2<*>
    fun getDownload(app: String, version: String): l_2<*>
}
