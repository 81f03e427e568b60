/*
 * Indoor error whose code is the location_not_trained string resource.
 */
package indoor.model

import com.norvivex.flex.ptt100.R

class UntrainedLocationException : IndoorException(R.string.location_not_trained)
