package app.reactive

/**
 * An action item's click listener that can also hand out the object it acts on, given the scope
 * that asks for it.
 */
interface ReactiveAction {
    fun resolve(scope: ReactiveScope): Any?
}
