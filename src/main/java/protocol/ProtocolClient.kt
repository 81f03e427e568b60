package protocol

import app.connect.ServiceFacade

/**
 * The container's protocol client. The container builds it on first use and it keeps the
 * container it belongs to.
 */
class ProtocolClient(val container: ServiceFacade)
