/*
 * Gson-mapped schema entry read from the JSON keys name, show, type and map, each nullable, and
 * compared and hashed on all four.
 */
package app.userprofile3

import com.google.gson.annotations.SerializedName

class SchemaField(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("show")
    var show: Boolean? = null,
    @SerializedName("type")
    var type: String? = null
) {
  // dynamic map<String, List<Map<String, String>>>
  @SerializedName("map")
  var map: Map<String, List<Map<String, String>>>? = null

  override fun toString(): String {
    return "SchemaField(name=$name, show=$show, type=$type, map=$map)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SchemaField) return false

    if (name != other.name) return false
    if (show != other.show) return false
    if (type != other.type) return false
    // Map equality is structural, so the nested lists and maps are compared by content.
    if (map != other.map) return false

    return true
  }

  override fun hashCode(): Int {
    // A null field contributes 0, so an entry with every field null hashes to 0.
    var result = name?.hashCode() ?: 0
    result = 31 * result + (show?.hashCode() ?: 0)
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (map?.hashCode() ?: 0)
    return result
  }

}
