/*
 * Formats a map annotation item as "(title, subtitle)" from its annotation fields.
 */
package app.functions

object AnnotationLabelFormatter : Function1<MapAnnotationItem, String> {
    override fun invoke(item: MapAnnotationItem): String {
        // For example, title "Lobby" and subtitle "Floor 2" give "(Lobby, Floor 2)".
        return "(${item.annotation.title}, ${item.annotation.subtitle})"
    }
}
