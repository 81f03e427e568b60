package groupcalls

/**
 * A change of the group call overlay to draw.
 */
sealed class CallUiUpdate(val overlay: GroupCallOverlay)

/**
 * The call is being set up.
 */
class StartingUpdate(overlay: GroupCallOverlay) : CallUiUpdate(overlay)

/**
 * The call was started.
 */
class StartedUpdate(overlay: GroupCallOverlay) : CallUiUpdate(overlay)
