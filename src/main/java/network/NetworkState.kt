package network

interface NetworkState {

    fun isConnected(): Boolean

    fun isRestricted(): Boolean
}
