package emergencystate

class EmergencyStateLog(val isRed: Boolean?) : () -> Any? {

    override fun invoke(): Any? = "emergency red=$isRed"
}
