package ptt3

/**
 * Shows the PTT manager's current state again on PttFragment2; nothing happens while the fragment
 * has no manager.
 */
internal class PttStateRefresher(private val controller: PttFragment2) : Function0<Unit> {
    override fun invoke() {
        if (this.controller.mPttManager == null) return
        PttStateUpdate(this.controller).invoke()
    }
}
