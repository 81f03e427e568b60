/*
 * Indoor error whose code is the http_too_early string resource.
 */
package indoor.model

import com.norvivex.flex.ptt100.R

class TooEarlyException : IndoorException(R.string.http_too_early)
