/*
 * Contract for showing the start prompt, checking the drawer and building the main-screen intent.
 */
package com.norvivex.flex

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity

interface MainScreenProvider {

    fun showStartPrompt(activity: FragmentActivity)
    fun isDrawerOpen(): Boolean
    fun createMainIntent(context: Context): Intent
}
