package app.ptt

import app.dispatch7.EventDispatcher
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Takes the PTT screen's key commands and hands each one's action code to the presenter
 * (EventDispatcher kind 8).
 */
class PttScreenController(@JvmField val presenter: PttPresenter) {

    /** One key command of the screen; code is a PttPresenter action. */
    class Command(@JvmField val code: Int)

    private val commands: PublishSubject<Command> = PublishSubject.create()

    private val subscription: Disposable = commands.subscribe(EventDispatcher(this, 8))

    fun send(command: Command) {
        commands.onNext(command)
    }

    fun release() {
        subscription.dispose()
    }
}
