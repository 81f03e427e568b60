package maplayers

/**
 * Base of a map layer that is drawn only while it is switched on: the layer's updates pass only
 * while mapState.enabled is set (TaskDispatcher kinds 6 and 9).
 */
open class LayerController {

    @JvmField
    val mapState: LayerState = LayerState()

    /** Whether the layer is switched on. */
    class LayerState {
        @JvmField
        var enabled: Boolean = false
    }
}
