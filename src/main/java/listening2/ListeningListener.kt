/*
 * Receives changes in listening, muted, speaking and idle states, plus errors, each as a list of
 * integer keys paired with a ListeningMode.
 */
package listening2

interface ListeningListener {
    fun onListeningChanged(p1: List<Pair<Int, ListeningMode>>)
    fun onMutedChanged(p1: List<Pair<Int, ListeningMode>>)
    fun onSpeakingChanged(p1: List<Pair<Int, ListeningMode>>)
    fun onIdleChanged(p1: List<Pair<Int, ListeningMode>>)
    fun onError(p1: List<Pair<Int, ListeningMode>>)
}
