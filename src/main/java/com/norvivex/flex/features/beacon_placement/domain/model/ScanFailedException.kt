/*
 * Sealed set of scan failure reasons for exhaustive matching. An unknown case wraps a cause, two
 * cases carry a measured value and a threshold, and three data-free singletons need no fields.
 */
package com.norvivex.flex.features.beacon_placement.domain.model

sealed class ScanFailedException(t: Throwable? = null) : Exception(t) {
    class Unknown(t: Throwable? = null) : ScanFailedException(t)

    /**
     * Carries the measured value beside the threshold it was checked against; no cause is wrapped.
     */
    class SignalStrengthTooLow(
        val actual: Int,
        val threshold: Int
    ) : ScanFailedException()

    class SignalDifferenceTooLow(
        val actual: Int,
        val threshold: Int
    ) : ScanFailedException()

    /**
     * Single instances, so they can be compared by identity.
     */
    object NoBeaconsFound : ScanFailedException()

    object ScanningTooFast : ScanFailedException()

    object NotSupported : ScanFailedException()
}
