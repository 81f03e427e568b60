package app.ptt5

import it.l_2

interface PttStateProvider {
    /**
     * Each emission pairs a String with its PttState.
     */
    fun observePttState(): l_2<Pair<String, PttState>>
}
