package app.feature3

/**
 * Drawer position of each feature's default item. Items are sorted by order descending (see
 * ActionItem and SortComparator.BY_ORDER), so the first class listed here comes first; a class that
 * is not listed gets 0 and goes after the listed ones.
 */
object FeatureOrder {
    private const val STEP = 10

    // By class name, so this table does not load the feature classes.
    private val DRAWER_ORDER = listOf(
        "app.drawer2.NavigationDrawerFeature",
        "userlist.UserListFeature",
        "app.channellist.ChannelListPresenter",
        "app.map4.MapFeature",
        "app.history.ChannelController",
        "app.indoor5.IndoorFeature",
        "app.beacon.menu.BeaconPlacementFeature",
        "app.issue.EmcFeature",
        "app.emergency.EmergencyJournalFeature",
        "elrolio.ElroLioFragment",
        "app.solvenia.ValviRoFeature",
        "app.valviro.ValviRoListEntry",
        "nfc.NfcFeature",
        "actions2.E2eFeature",
        "status.StatusFeature",
        "com.norvivex.flex.features.trafic_usage.TrafficUsageFeature",
        "settings.SettingsProvider",
        "app.resetpassword.ResetPasswordFeature",
        "app.about.AboutMenuItem",
        "privacy.PrivacyPolicyMenuItem",
        "debugtools.DebugToolsPlugin",
        "app.logout.LogoutDrawerItem"
    )

    @JvmStatic
    fun getOrder(featureClass: Class<*>): Int {
        val index = DRAWER_ORDER.indexOf(featureClass.name)
        return if (index < 0) 0 else (DRAWER_ORDER.size - index) * STEP
    }
}
