/*
 * Pairs an on/off flag with a level; DEFAULT is disabled, level zero.
 */
package app.filecache

data class LevelFilter(
    val enabled: Boolean,
    @Suppress("MagicNumber") val level: Int,
) {
    companion object {
        val DEFAULT = LevelFilter(
            enabled = false,
            level = 0,
        )
    }
}
