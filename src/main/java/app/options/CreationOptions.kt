/*
 * Holds three mutable flags for creating a definition, with equality and hashing by the values of
 * all three.
 */
package app.options

class CreationOptions(
    var isCreatedAtStart: Boolean = false,
    var override: Boolean = false
) {
    /**
     * This flag is outside the constructor, so it can only be set after construction, yet equals
     * and hashCode still count it.
     */
    var isExtraDefinition = false

    override fun toString(): String = "Options(isCreatedAtStart=$isCreatedAtStart, override=$override, isExtraDefinition=$isExtraDefinition)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CreationOptions) return false

        if (isCreatedAtStart != other.isCreatedAtStart) return false
        if (override != other.override) return false
        if (isExtraDefinition != other.isExtraDefinition) return false

        return true
    }

    /**
     * For example, flags true, false, true give 1, then 31, then 31*31+1 = 962; the flags are
     * mutable, so the hash changes whenever one is reassigned.
     */
    override fun hashCode(): Int {
        var result = if (isCreatedAtStart) 1 else 0
        result = 31 * result + (if (override) 1 else 0)
        result = 31 * result + (if (isExtraDefinition) 1 else 0)
        return result
    }
}
