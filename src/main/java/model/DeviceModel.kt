package model

/**
 * Device models the screens single out by their display.
 */
object DeviceModel {
    /**
     * The model with the 128x64 binary display.
     */
    const val BINARY_SCREEN = SubjectOwner.TELO300K
}
