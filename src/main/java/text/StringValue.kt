/*
 * Wraps a nullable string, comparing and hashing by content; a null value prints as "null".
 */
package text

class StringValue(override val value: String?) : ValueHolder {
    override fun equals(other: Any?): Boolean = this === other || (other is StringValue && value == other.value)
    override fun hashCode(): Int = this.value.hashCode()
    override fun toString(): String = value.toString()
}
