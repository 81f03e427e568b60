package app.accounts

import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.dto.Account
import com.norvivex.flex.ptt100.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountsViewModelTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstStartSeedsOneDefaultAccountFromTheStoredSettings() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app) }
        val settings = PreferenceStore(app)
        settings.server = "host"
        settings.port = 6000
        settings.setUsername("bob")

        val accounts = AccountsViewModel(settings).accounts.value!!
        assertEquals(1, accounts.size)
        assertEquals(app.getString(R.string.settings_alias_account_default_name), accounts[0].alias)
        assertEquals("host", accounts[0].server)
        assertEquals(Account.AccountType.SERVER, accounts[0].type)
        assertEquals(AccountsViewModel.Mode.SELECT, AccountsViewModel(settings).mode.value)
        assertEquals(1, settings.accounts.size)
    }
}
