package app.updates

import com.norvivex.flex.AppConfig2

/**
 * Names this build to the updates server: the {app} path segment of its updates endpoints. Builds
 * of one flavor share their updates, so the flavor is the name.
 */
class UpdatesToken(val flavor: String) {

    companion object {
        fun fromSettings(config: AppConfig2): UpdatesToken = UpdatesToken(config.getFlavor())

        /** The token as the server's {app} path segment. */
        fun encode(token: UpdatesToken): String = token.flavor
    }
}
