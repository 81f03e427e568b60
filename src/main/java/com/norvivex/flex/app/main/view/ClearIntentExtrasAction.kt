/*
 * For each key in the intent's extras, removes the same key from the default item's argument map
 * in the settings; null extras or any null link skips it.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import app.feature3.ItemSource

class ClearIntentExtrasAction(private val intent: Intent,
                              private val settings: ItemSource
) : () -> Unit {

    override fun invoke() {
        intent.extras?.let {
            it.keySet()?.forEach { key ->

                settings.defaultItem
                    ?.details
                    ?.getArguments2()
                    ?.remove(key)
            }
        }
    }

}
