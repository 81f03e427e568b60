package mvi

/**
 * A view that draws each state it is given.
 */
interface BaseView {
    fun render(state: Any)
}
