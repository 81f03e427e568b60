package app.accounts

import androidx.lifecycle.MutableLiveData
import app.rx.DisposableViewModel
import beacon.presenter.AccountSettings
import com.norvivex.flex.dto.Account
import com.norvivex.flex.ptt100.R
import common.applicationContext
import network.DeviceNetworkState
import network.NetworkState

class AccountsViewModel(private val settingsRepository: AccountSettings) : DisposableViewModel() {
    val accounts = MutableLiveData<List<Account>>()
    val mode = MutableLiveData<Mode>()
    val accountType = MutableLiveData(Account.AccountType.SERVER)

    /** The device's network, which decides whether a server account's password can be entered. */
    val connection: NetworkState = DeviceNetworkState(applicationContext)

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

    /**
     * The account typed into the form, read from its fields by the activity when OK is pressed;
     * null until then.
     */
    var input: Account? = null

    /**
     * Whether the typed account is complete and in range (Account.isValid); false with no input.
     */
    val isInputValid: Boolean
        get() = input?.isValid == true

    /**
     * Stores the typed account as the mode says: ADD adds it and selects it, EDIT puts it in place
     * of the selected account. The list is then read again and the screen returns to SELECT.
     */
    fun submitAccount() {
        val account = input ?: return
        when (mode.value) {
            Mode.ADD -> {
                settingsRepository.addAccount(account)
                settingsRepository.selectAccount(account, false)
            }
            Mode.EDIT -> settingsRepository.selectAccount(account, true)
            else -> {}
        }
        accounts.value = settingsRepository.accounts
        mode.value = Mode.SELECT
    }

    fun setAccountType(newType: Account.AccountType) {
        // postValue works from any thread, but observers see the new type later, not immediately.
        accountType.postValue(newType)
    }
}
