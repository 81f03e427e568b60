/*
 * Builds a fresh IntentFilter on each call holding the first eight MainDrawerActivity.actions
 * entries.
 */
package com.norvivex.flex.app.main.view

import android.content.IntentFilter

internal object ActionIntentFilterFactory : Function0<IntentFilter> {
    override fun invoke(): IntentFilter {
        return IntentFilter().apply { for (i in 0 until 8) addAction(MainDrawerActivity.actions[i]) }
    }
}
