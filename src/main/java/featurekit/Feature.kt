package featurekit

/**
 * A feature that attaches to the context of its host.
 */
interface Feature {

    fun attach(context: Any?)
}
