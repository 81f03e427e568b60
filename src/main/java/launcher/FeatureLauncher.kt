package launcher

import android.os.Bundle

/** Opens a feature by its identifier, the canonical name of the feature class, with arguments. */
interface FeatureLauncher {
    fun launch(featureId: String?, args: Bundle)
}
