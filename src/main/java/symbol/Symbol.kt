package symbol

/**
 * A unique marker object, compared by identity; [symbol] names it in toString.
 */
class Symbol(@JvmField val symbol: String, @JvmField val id: Int) {
    override fun toString(): String = "<$symbol>"
}
