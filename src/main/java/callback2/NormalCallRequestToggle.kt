package callback2

/**
 * The normal-priority call request feature: onResult toggles its call request. It also serves as
 * the marker class under which that feature is looked up (see HighCallRequestFeature and
 * HighCallRequestToggle for the high-priority one).
 */
interface NormalCallRequestToggle {
    fun onResult()
}
