package refresh

/**
 * Notifies listeners that their data must be refreshed.
 */
interface RefreshNotifier {

    /**
     * Run once per listener; the listener is handed in as the argument.
     */
    interface Callback {
        fun dispatchRefresh(listener: Any?)
    }
}
