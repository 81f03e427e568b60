package emergency2

/**
 * Posted when an emergency raised while outside coverage is completed through the feature.
 */
object CompleteOutsideEmergencyLog : () -> Any {
    override fun invoke(): Any = "completeOutsideEmergency"
}
