package app.options

import kotlin.reflect.KClass

/**
 * One definition of a module: the type it provides, under an optional qualifier, with its
 * creation options. Two registrations are the same definition when type and qualifier match;
 * the options are not part of equals and hashCode.
 */
class Registration(
    val primaryType: KClass<*>,
    val qualifier: Any? = null,
    val options: CreationOptions = CreationOptions()
) {

    override fun toString(): String = "[type:${primaryType.java.name}${qualifier?.let { ",qualifier:$it" } ?: ""}]"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Registration) return false

        if (primaryType != other.primaryType) return false
        if (qualifier != other.qualifier) return false

        return true
    }

    override fun hashCode(): Int = 31 * primaryType.hashCode() + (qualifier?.hashCode() ?: 0)
}
