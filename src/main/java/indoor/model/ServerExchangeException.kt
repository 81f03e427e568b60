/*
 * Indoor error whose code is the server_exchange_error string resource.
 */
package indoor.model

import com.norvivex.flex.ptt100.R

class ServerExchangeException : IndoorException(R.string.server_exchange_error)
