package app.map3

class Line(
    val name: String?,
    val latlngs: ArrayList<Point2>?,
    val style: Style?
) {
    constructor() : this(null, null, null)

    override fun toString() = "Line(name=$name, latlngs=$latlngs, style=$style)"

    /**
     * Style and Point2 declare no fields and do not override equals, so they compare by identity.
     * Two Lines are therefore equal only if they share the same Style and Point2 instances.
     */
    class Style

    class Point2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Line) return false
        if (name != other.name) return false
        if (latlngs != other.latlngs) return false
        if (style != other.style) return false

        return true
    }

    /**
     * A null field contributes 0. The fields are combined with 31, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (latlngs?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }
}
