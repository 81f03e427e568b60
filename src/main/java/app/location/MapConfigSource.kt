package app.location

import io.reactivex.Observable

/**
 * Source of Calterix map configs; the feature calls clear() when it disables.
 */
interface MapConfigSource {
  fun observeMapConfig(): Observable<CalterixMapConfig>

  fun clear()
}
