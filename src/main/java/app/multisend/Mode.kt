package app.multisend

/**
 * Receiver type codes carried by OrderTypeParcel.type; they match the CHANNEL (1) and USER (2)
 * names that UiHelpers writes to and reads from a Parcel.
 */
internal object Mode {
    const val GROUPS = 1
    const val USERS = 2
}
