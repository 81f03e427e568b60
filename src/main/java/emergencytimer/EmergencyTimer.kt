package emergencytimer

interface EmergencyTimer {

    val listener: Listener

    interface Listener {
        fun onTick()
    }
}
