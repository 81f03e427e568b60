package app.audio

import beacon.presenter.AccountSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * True when hardware intents are on and the media button acts as PTT ("ptt" or "ptt_em" mode).
 */
object HwIntentPttMediaButtonCheck : () -> Boolean, KoinComponent {
    override fun invoke(): Boolean {
        val settings = get<AccountSettings>()
        return settings.isHwIntentsEnabled() && settings.isPttMediaButtonPttOrEm()
    }
}

/**
 * True when a double click of the media button raises an emergency ("ptt_em" mode).
 */
object HwIntentDoubleClickEmergencyCheck : () -> Boolean, KoinComponent {
    override fun invoke(): Boolean = get<AccountSettings>().isPttEmMediaButton()
}
