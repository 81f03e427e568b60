/*
 * Concrete state that binds its owner to PttState.Idle and adds nothing else.
 */
package app.hardware2

class IdleState(owner: StateController) : BaseState(owner, PttState.Idle)
