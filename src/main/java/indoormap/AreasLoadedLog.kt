package indoormap

import camera.CameraTarget

/** Log line for the regions made from a loaded indoor map. */
class AreasLoadedLog(private val regions: List<CameraTarget.Region>) : () -> String {
    override fun invoke() = "areas loaded: ${regions.size} regions"
}
