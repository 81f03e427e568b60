/*
 * Selects which receiver handles media buttons: HEADSET or RSM.
 */
package app.audio

enum class MediaButtonSource {
    HEADSET,
    RSM
}
