package statusmodel

/**
 * A node of the features-status tree. A node is built before its parent, so the link up to the
 * parent is set afterwards through attachTo.
 */
abstract class StatusItem {

    var parent: StatusItem? = null
        private set

    fun attachTo(parent: StatusItem) {
        this.parent = parent
    }
}
