package enums

/**
 * Names of the preference keys built from an index (PreferenceStore.pttKey and msgKey use index
 * 1): the index itself, so each index names its own keys.
 */
object EnumNames {
    @JvmStatic
    fun nameOf(index: Int): String = index.toString()
}
