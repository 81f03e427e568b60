package flavor

import app.wire.WireUtils
import com.norvivex.flex.ClientVariant

/**
 * Whether this client variant's name starts with "ptt100", ignoring case.
 */
fun ClientVariant.startsWithPtt100(): Boolean = WireUtils.startsWithPtt100(this)
