/*
 * Wraps a zone's GeoJsonPath style; equality and hash delegate to it, so two instances match when
 * all style fields are equal.
 */
package app.mapping

class ZoneProperties(
        var style: GeoJsonPath
) {
    override fun toString(): String {
        return "ZoneProperties(style=$style)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZoneProperties) return false

        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        return style.hashCode()
    }
}
