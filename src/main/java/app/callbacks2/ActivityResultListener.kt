/*
 * Defines a callback that receives an activity's result together with a context.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent

interface ActivityResultListener {

    fun onActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent)
}
