/*
 * Picks the main screen by device. When the config reports a special device, it routes to the
 * Telo300K activity and skips the drawer; otherwise it uses the drawer activity. The config is
 * fetched from Koin on first use, so AppConfig2 must be registered before any method runs.
 */
package com.norvivex.flex

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.drawer.MainDrawerState
import app.drawer.MainDrawerViewModel
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KMainActivity

/**
 * Decides which main screen to show depending on the device.
 */
class MainScreenLauncher : MainScreenProvider, KoinComponent {

    private val configLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AppConfig2>()
    }

    private fun getConfig() = configLazy.value

    override fun isDrawerOpen(): Boolean {
        return getConfig().hasSpecialDevice() == false && MainDrawerActivity.isActivityDestroyed
    }

    override fun showStartPrompt(activity: FragmentActivity) {
        if (getConfig().hasSpecialDevice()) return

        // The view model is scoped to the activity, so the new state reaches observers of that
        // same activity's drawer subject.
        ViewModelProvider(activity).get(MainDrawerViewModel::class.java).drawerStateSubject
            .onNext(MainDrawerState())
    }

    override fun createMainIntent(context: Context): Intent {
        return if (getConfig().hasSpecialDevice()) {
            Intent(context, Telo300KMainActivity::class.java)
        } else {
            Intent(context, MainDrawerActivity::class.java)
        }
    }
}
