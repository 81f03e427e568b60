/*
 * Message supplier logged when stop clears listening for a disabled feature.
 */
package listening

internal object ClearMultiListeningLog : Function0<String> {
    override fun invoke(): String {
        return "clearMultiListeningWhenFeatureDisabled"
    }
}
