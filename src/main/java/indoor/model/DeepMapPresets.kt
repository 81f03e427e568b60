/*
 * Holds fixed map presets: a shared home value and homeVec, which is the home position of the map
 * selected in init, stored as an HDMVec3. Both are built once, when the object is first accessed.
 */
package indoor.model

import com.prisaza.dm.android.mapsdk.HDMVec3

object DeepMapPresets {

  val unsetHome: DeepMapHomeData = DeepMapHomeData(-1.0, -1.0, 0.0)

  public final val homeVec: HDMVec3

  init {
    // Home position of the map currently in use
    val current = MapProvider.MAP_SAMSUNG
    val maps = mapOf(
      MapProvider.MAP_MATH2 to DeepMapData(8.659462, 49.427791, 8.690263, 49.411856, 8.67546757158159, 49.41839394882827, 0.0),
      MapProvider.MAP_NORVIVEX to DeepMapData(30.343956, 59.885944, 30.380763, 59.868717, 30.36237856379639, 59.87756078326709, 0.0),
      current to DeepMapData(8.667034, 50.12263, 8.694987, 50.104783, 8.6810973571061, 50.113700737362535, 10.0)
    )
    // The !! holds only while current is a key of maps; pointing current at a provider without an
    // entry throws during object initialization.
    val data = maps[current]!!
    // Only the home fields of the chosen entry are used; its top and bottom values are not read
    // here.
    homeVec = HDMVec3(data.homeX, data.homeY, data.homeZ)
  }

  enum class MapProvider {
    MAP_MATH2,
    MAP_NORVIVEX,
    MAP_SAMSUNG
  }
}
