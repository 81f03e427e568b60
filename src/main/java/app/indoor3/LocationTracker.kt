package app.indoor3

import it.l_2

interface LocationTracker {
    /**
     * Running state is exposed only as a stream. stop() is the one control here.
     */
    fun observeRunning(): l_2<Boolean>
    fun stop()
}
