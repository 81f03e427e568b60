/*
 * Indoor error whose code is the indoor_other_error string resource.
 */
package indoor.model

import com.norvivex.flex.ptt100.R

class OtherIndoorException : IndoorException(R.string.indoor_other_error)
