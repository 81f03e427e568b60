/*
 * Returns the current user's boolean config under the key a_device_details, looked up on each
 * call.
 */
package app.features.status


internal class DeviceDetailsFlag(private val owner: RemoteControlCategory) : Function0<Any> {
  override fun invoke(): Any {
    val user = owner.userManager.getCurrentUser()
    return user.getBooleanConfig("a_device_details")
  }
}
