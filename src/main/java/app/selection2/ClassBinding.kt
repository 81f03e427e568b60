/*
 * List entry binding a SelectableBase subclass, enabled by default.
 */
package app.selection2

class ClassBinding(val itemClass: Class<out SelectableBase>) : ListEntry {
    var enabled: Boolean = true
}
