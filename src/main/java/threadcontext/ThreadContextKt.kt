package threadcontext

import kotlinx.coroutines.ThreadContextElement
import symbol.Symbol
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element

@JvmField
val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS", 6)

public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The sentinel means updateThreadContext found no thread context elements, so there is nothing
    // to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ContextSnapshot) {
        val elements = oldState.elements
        // Restores in reverse of the update order, so the element updated last is undone first.
        for (i in elements.indices.reversed()) {
            val element = elements[i]!!
            val states = oldState.values
            element.restoreThreadContext(context, states[i])
        }
    } else {
        // A state that is neither the sentinel nor a snapshot came from a single element, so that
        // element is found again by folding the context.
        val element = context.fold(null, FindElementFold)
        @Suppress("UNCHECKED_CAST")
        (element as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is reused as the fold result. CountFold gives 0 for no elements, the
    // element itself for exactly one, and an Int count for two or more.
    val count = oldState ?: context.fold(0, CountFold)!!
    if (count === 0) return NO_THREAD_ELEMENTS
    if (count is Int) {
        return context.fold(ContextSnapshot(context, count), UpdateStateFold)
    } else {
        @Suppress("UNCHECKED_CAST")
        return (count as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

private object CountFold : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(count: Any?, element: Element): Any? = if (element is ThreadContextElement<*>) {
        (count as? Int ?: 1).let {
            // The first element is kept as itself. When a second is seen, `as? Int` fails, so 1 is
            // used and the result becomes 2.
            if (it == 0) element else it + 1
        }
    } else count
}
private object FindElementFold : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(lastElement: Any?, element: Element): Any? = if (lastElement == null) {
        if (element is ThreadContextElement<*>) element else null
    } else lastElement
}

private object UpdateStateFold : Function2<Any?, CoroutineContext.Element, Any?> {
    override fun invoke(snapshot: Any?, element: Element): Any? {
        snapshot as ContextSnapshot
        if (element is ThreadContextElement<*>) {
            @Suppress("UNCHECKED_CAST")
            val updateThreadContext = element as ThreadContextElement<Any?>
            val oldState = updateThreadContext.updateThreadContext(snapshot.context)
            snapshot.count.apply {
                snapshot.values[this] = oldState
                snapshot.count = this + 1
                snapshot.elements[this] = updateThreadContext
            }
        }
        return snapshot
    }
}
