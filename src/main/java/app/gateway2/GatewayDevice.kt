package app.gateway2

/** The device a gateway speaks for; the server knows it by its IMEI, sent with every request. */
data class GatewayDevice(val id: String)
