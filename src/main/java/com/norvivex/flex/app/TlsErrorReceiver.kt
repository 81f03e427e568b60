/*
 * Shows a long toast with the TLS connection error string for every broadcast received, whatever
 * the intent holds.
 */
package com.norvivex.flex.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.norvivex.flex.ptt100.R

class TlsErrorReceiver : BroadcastReceiver()
{
    override fun onReceive(context: Context, intent: Intent?)
    {
        Toast.makeText(context, R.string.error_tls_connect, Toast.LENGTH_LONG).show()
    }
}
