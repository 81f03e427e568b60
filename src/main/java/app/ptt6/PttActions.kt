package app.ptt6

import android.content.Context

/**
 * The two outcomes ElmeVia chooses between for a START_PTT broadcast.
 */
interface PttActions {

    fun startApp(context: Context)

    fun openBinaryScreen(context: Context)

}
