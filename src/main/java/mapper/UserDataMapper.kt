package mapper

import com.norvivex.flex.NorvivexProto

/**
 * Builds the protocol messages sent about a user.
 */
class UserDataMapper {

    /**
     * An empty UserState message for the caller to fill in.
     */
    fun createUserState(): NorvivexProto.UserState.Builder = NorvivexProto.UserState.newBuilder()
}
