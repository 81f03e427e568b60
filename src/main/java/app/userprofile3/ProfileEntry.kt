/*
 * Name-value pair that sorts by field name alone, while equality and hashing use both the name and
 * the value.
 */
package app.userprofile3

class ProfileEntry(val fieldName: String, val fieldValue: String) :
    Comparable<ProfileEntry> {

  /**
   * Lexicographic by name, so "age" sorts before "name" whatever the values are.
   */
  override fun compareTo(other: ProfileEntry): Int {
    return fieldName.compareTo(other.fieldName)
  }

  override fun toString(): String {
    return "ProfileEntry(fieldName=$fieldName, fieldValue=$fieldValue)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileEntry) return false

    if (fieldName != other.fieldName) return false
    if (fieldValue != other.fieldValue) return false

    return true
  }

  override fun hashCode(): Int {
    var result = fieldName.hashCode()
    result = 31 * result + fieldValue.hashCode()
    return result
  }
}
