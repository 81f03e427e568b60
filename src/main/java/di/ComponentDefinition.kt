package di

/**
 * A dependency definition with its own named properties, such as "isViewModel".
 */
class ComponentDefinition<T> {
    @JvmField
    val properties = Properties()

    class Properties {
        @JvmField
        val values: MutableMap<String, Any> = HashMap()
    }
}
