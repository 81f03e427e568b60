package app.location

import it.l_2

/**
 * Source of Calterix map configs; the feature calls clear() when it disables.
 */
interface MapConfigSource {
  fun observeMapConfig(): l_2<CalterixMapConfig>

  fun clear()
}
