package seldatec

import android.content.Context

/**
 * Listener handed to SeldatecApi.initialize for the Panasonic device API, tied to the service's
 * application context.
 */
class SeldatecListener(val context: Context)
