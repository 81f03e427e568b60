package common

import org.koin.core.parameter.ParametersHolder

/**
 * Source of the current time for settings expiry. The companion builds Koin definition
 * parameters.
 */
interface CollectionUtils {
    companion object {
        @JvmStatic
        fun parametersOf(vararg parameters: Any?): ParametersHolder =
            org.koin.core.parameter.parametersOf(*parameters)
    }
}
