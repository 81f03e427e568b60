package app.map3

class PelleTiaResult(
    val pelleTia: List<WelsaFen>,
    val message: String?,
    val success: Boolean?
) {
    /**
     * Defaults are an empty list with a null message and null success.
     */
    constructor() : this(
        pelleTia = emptyList(),
        message = null,
        success = null
    )

    /**
     * Compares all three fields, which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PelleTiaResult) {
            return false
        }
        if (pelleTia != other.pelleTia) {
            return false
        }
        if (message != other.message) {
            return false
        }
        if (success != other.success) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = pelleTia.hashCode()
        // Kotlin's nullable hashCode() returns 0 for null, so a null message or success does not
        // throw here.
        result = 31 * result + message.hashCode()
        result = 31 * result + success.hashCode()
        return result
    }

    override fun toString() = "PelleTia(pelleTia=$pelleTia, message=$message, success=$success)"
}
