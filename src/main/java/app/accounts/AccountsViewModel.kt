package app.accounts

import androidx.lifecycle.MutableLiveData
import app.rx.DisposableViewModel
import beacon.presenter.AccountSettings
import com.norvivex.flex.dto.Account
import com.norvivex.flex.ptt100.R
import common.applicationContext

class AccountsViewModel(@JvmField internal val settingsRepository: AccountSettings) : DisposableViewModel() {
    val accounts = MutableLiveData<List<Account>>()
    val mode = MutableLiveData<Mode>()
    val accountType = MutableLiveData(Account.AccountType.SERVER)

    enum class Mode {
        SELECT,
        ADD,
        EDIT
    }

    init {
        // With no saved accounts, seeds one default account from the stored settings before the
        // list is read.
        if (settingsRepository.accounts.isEmpty()) {
            var accountType = Account.AccountType.SERVER
            if (settingsRepository.isLocalMode) {
                accountType = Account.AccountType.LOCAL
            }
            // A blank or non-numeric local group falls back to 0.
            settingsRepository.addAccount(
                Account(
                    false,
                    applicationContext.getString(R.string.settings_alias_account_default_name),
                    settingsRepository.server,
                    settingsRepository.port,
                    settingsRepository.userName,
                    settingsRepository.userPhrase,
                    settingsRepository.group
                        .toIntOrNull()
                        ?: 0,
                    accountType
                )
            )
        }
        // Read after the seeding above so the default account can appear in the list.
        accounts.value = settingsRepository.accounts
        mode.value = Mode.SELECT
    }

    /**
     * Removes the account from the stored ones and shows the list without it.
     */
    fun deleteAccount(account: Account) {
        settingsRepository.removeAccount(account)
        accounts.value = settingsRepository.accounts
    }

    fun setAccountType(newType: Account.AccountType) {
        // postValue works from any thread, but observers see the new type later, not immediately.
        accountType.postValue(newType)
    }
}
