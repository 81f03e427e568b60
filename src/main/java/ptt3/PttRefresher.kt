package ptt3

/**
 * Shows the PTT manager's current state again on PttFragment.
 */
internal class PttRefresher(private val fragment: PttFragment) : Function0<Unit> {
    override fun invoke() {
        this.fragment.refresh()
    }
}
