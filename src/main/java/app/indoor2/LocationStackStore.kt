/*
 * Buffers status messages and dialog configs until they are observed, then hands them over live.
 * Each kind has its own ObservableStack. A push goes straight to the subject when it has
 * observers; otherwise the item is stored once. getState and getConfig drain the stored items and
 * replay them ahead of later pushes.
 */
package app.indoor2

import app.indoor3.TrackingController
import io.reactivex.subjects.PublishSubject
import indoor.model.IndoorDialog
import indoor.model.IndoorMessage
import io.reactivex.Observable
import java.util.Stack

class LocationStackStore() : TrackingController {
    override fun setStatus(status: Int) {
        // Only positive statuses become messages; zero and negative ones are dropped.
        if (status > 0) {
            levelStack.push(IndoorMessage(status))
        }
    }

    override fun setConfig(config: IndoorDialog) {
        locationStack.push(config)
    }

    override fun getConfig(): Observable<IndoorDialog> = locationStack.observeAndClear()

    override fun getState(): Observable<IndoorMessage> = levelStack.observeAndClear()

    override fun setState(state: IndoorMessage) {
        levelStack.push(state)
    }

    val levelStack = ObservableStack<IndoorMessage>()
    val locationStack = ObservableStack<IndoorDialog>()

    inner class ObservableStack<T> : Stack<T>() {
        val dataSubject = PublishSubject.create<T>()

        override fun push(message: T): T {
            // Items that reach an observer are not stored, and an item equal to a stored one is
            // not stored again.
            if (message != null && dataSubject.hasObservers()) {
                dataSubject.onNext(message)
            } else if (!contains(message)) {
                super.push(message)
            }
            return message
        }

        fun observeAndClear(): Observable<T> {
            // replay the queued items to the subscriber, emptying the stack
            val messages = HashSet<T>()
            // Draining happens when observeAndClear is called, not on subscription, and the
            // HashSet does not keep push order.
            while (!isEmpty()) {
                messages.add(pop())
            }
            return dataSubject.startWith(messages)
        }
    }
}
