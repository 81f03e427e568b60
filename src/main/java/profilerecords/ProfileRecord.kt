package profilerecords

/**
 * A registered profile: its key, its name and the context it was registered in.
 */
data class ProfileRecord(val id: String, val name: String?, val context: Any?)
