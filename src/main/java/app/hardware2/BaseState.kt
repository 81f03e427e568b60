/*
 * Base for PTT states, binding a StateController and a PttState and carrying a mutable active
 * flag.
 */
package app.hardware2

abstract class BaseState(val owner: StateController, val state: PttState) {
    var active = false
}
