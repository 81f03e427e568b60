/*
 * Shows the stored accounts in a list and a form for adding or editing one, all driven by an
 * AccountsViewModel. The activity writes user choices into the view model's mode and accountType
 * values and observes them back: accounts refills the adapter, mode goes to a ScreenObserver, and
 * accountType switches which input fields are visible. On OK the form is read into viewModel.input
 * and submitted only if the view model reports it valid. The binding exists from onCreate until
 * onDestroy, and every method that uses binding!! must run inside that span.
 */
package com.norvivex.flex.features.accounts

import app.accounts.AccountSelectClickListener
import app.accounts.AccountsViewModel
import app.accounts.LocalGroupValidator
import app.accounts.PortValidator
import app.accounts.ScreenObserver
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.BaseFlexActivity
import com.norvivex.flex.dto.Account
import com.norvivex.flex.legacy.databinding.ActivityAccountsBinding
import com.norvivex.flex.legacy.databinding.ItemSelectionAccountBinding
import com.norvivex.flex.ptt100.R
import extensions.hide
import extensions.show
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.menu.TextChangeListener

class AccountsActivity : BaseFlexActivity() {

    companion object {
        const val INITIAL_STATE = 0
        const val initMarker = 0
    }

    /**
     * Nulled in onDestroy; updateFieldVisibility, bindAccount and readInput force-unwrap it, so
     * they throw if called before onCreate or after onDestroy.
     */
    internal var binding: ActivityAccountsBinding? = null

    val viewModel by viewModel<AccountsViewModel>()

    private val adapter by lazy { AccountsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.toolbarAccounts.setNavigationIcon(R.drawable.arrow_back)
        binding.toolbarAccounts.title = getString(R.string.settings_title_accounts)
        binding.toolbarAccounts.setNavigationOnClickListener { onBackPressed() }
        // input validators
        binding.editTextPort.addTextChangedListener(TextChangeListener { PortValidator(this)(it.orEmpty()) })
        // Each text change runs a new LocalGroupValidator on the text, with null text passed as an
        // empty string.
        binding.editTextLocalGroup.addTextChangedListener(TextChangeListener {
            LocalGroupValidator(this)(it.orEmpty())
        })
        // listeners
        binding.btnAdd.setOnClickListener { viewModel.mode.value = AccountsViewModel.Mode.ADD }
        binding.btnEdit.setOnClickListener { viewModel.mode.value = AccountsViewModel.Mode.EDIT }
        // The form is copied into the view model before isInputValid is read, so validity is
        // judged on the current field values; when invalid, nothing is submitted and the mode is
        // left unchanged.
        binding.btnOk.setOnClickListener {
            viewModel.input = readInput()
            if (viewModel.isInputValid) {
                viewModel.submitAccount()
            }
        }
        binding.btnCancel.setOnClickListener { viewModel.mode.value = AccountsViewModel.Mode.SELECT }
        // account type chip group
        binding.chipAccountTypeServer.setOnClickListener { viewModel.accountType.value = Account.AccountType.SERVER }
        binding.chipAccountTypeLocal.setOnClickListener { viewModel.accountType.value = Account.AccountType.LOCAL }
        binding.recyclerViewAccounts.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewAccounts.adapter = adapter
        // callbacks
        viewModel.accounts.observe(this) { setAccounts(it) }
        viewModel.mode.observe(this, ScreenObserver(this, 0))
        // Chip clicks set accountType, so tapping a chip re-lays the form through this observer.
        viewModel.accountType.observe(this) { account -> updateFieldVisibility(account) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Until accounts has produced a value nothing happens; otherwise the latest list is handed
        // to the adapter again, which redraws every row.
        val accounts = viewModel.accounts.value ?: return
        setAccounts(accounts)
    }

    /**
     * Back leaves the screen only in SELECT mode; from ADD, EDIT or a null mode it first returns
     * to SELECT. The toolbar arrow goes through this same method.
     */
    override fun onBackPressed() {
        when (viewModel.mode.value) {
            AccountsViewModel.Mode.SELECT -> super.onBackPressed()
            else -> viewModel.mode.value = AccountsViewModel.Mode.SELECT
        }
    }

    /**
     * SERVER shows port and server and hides local group, with the password shown only while
     * viewModel.connection reports connected. LOCAL shows only the local group field among these
     * four. Any other value leaves visibility as it was.
     */
    fun updateFieldVisibility(account: Account.AccountType) {
        when (account) {
            Account.AccountType.SERVER -> {
                if (viewModel.connection.isConnected()) binding!!.textInputLayoutPassword.show() else binding!!.textInputLayoutPassword.hide()
                binding!!.textInputLayoutPort.show()
                binding!!.textInputLayoutServer.show()
                binding!!.textInputLayoutLocalGroup.hide()
            }

            Account.AccountType.LOCAL -> {
                binding!!.textInputLayoutPassword.hide()
                binding!!.textInputLayoutPort.hide()
                binding!!.textInputLayoutServer.hide()
                binding!!.textInputLayoutLocalGroup.show()
            }

            else -> return
        }
    }

    /**
     * Fills the form from an existing account. type!! throws for an account with a null type. A
     * port of 0 or less shows an empty field, which readInput turns back into 0, e.g. port 0 -> ""
     * -> 0.
     */
    fun bindAccount(account: Account) {
        val type = account.type
        updateFieldVisibility(type!!)
        binding!!.apply {
            editTextAlias.setText(account.alias)
            editTextServer.setText(account.server)
            editTextPort.setText(if (account.port > 0) account.port.toString() else "")
            editTextUsername.setText(account.username)
            editTextPassword.setText(account.userPhrase)
            when (type) {
                Account.AccountType.SERVER -> chipAccountTypeServer.isChecked = true
                Account.AccountType.LOCAL -> chipAccountTypeLocal.isChecked = true
                else -> {}
            }
            // localGroup!! throws when the account has no local group; as with the port, a value
            // of 0 or less shows an empty field.
            editTextLocalGroup.setText(if (account.localGroup!! > 0) account.localGroup.toString() else "")
        }
    }

    /**
     * The account the form describes. Alias and server are trimmed; an empty or unparsable port or
     * local group becomes 0, and only the server chip gives a SERVER account.
     */
    private fun readInput(): Account {
        val binding = binding!!
        // Username and password are taken untrimmed. A port text such as "80a" fails toIntOrNull
        // and becomes 0.
        return Account(
            false,
            binding.editTextAlias.text.toString().trim(),
            binding.editTextServer.text.toString().trim(),
            binding.editTextPort.text.toString().toIntOrNull() ?: 0,
            binding.editTextUsername.text.toString(),
            binding.editTextPassword.text.toString(),
            binding.editTextLocalGroup.text.toString().toIntOrNull() ?: 0,
            if (binding.chipGroupAccountType.checkedChipId == R.id.chipAccountTypeServer) Account.AccountType.SERVER
            else Account.AccountType.LOCAL
        )
    }

    /**
     * Assigning goes through the adapter's observable delegate, so each call redraws all rows even
     * when the list is unchanged.
     */
    fun setAccounts(accounts: List<Account>) {
        adapter.accounts = accounts
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class AccountsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The observer ignores the old and new values and fires on every assignment.
         */
        var accounts: List<Account> by Delegates.observable(emptyList()) { _, _, _ ->
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = accounts.size

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = ItemSelectionAccountBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AccountViewHolder(binding)
        }

        /**
         * The chip and radio are display-only, so tapping the row is the only action on it.
         * Credentials read username@server:port for SERVER (e.g. "user@host:5060") and
         * username@localGroup for LOCAL.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as AccountViewHolder
            val account = accounts[position]
            holder.binding.apply {
                chipType.isChecked = true
                chipType.isClickable = false
                chipType.isFocusable = false
                radio.isChecked = account.selected
                radio.isClickable = false
                radio.isFocusable = false
                alias.text = account.alias
                when (account.type) {
                    Account.AccountType.SERVER -> {
                        chipType.setText(R.string.settings_account_type_server)
                        credentials.text = "${account.username}@${account.server}:${account.port}"
                    }

                    Account.AccountType.LOCAL -> {
                        chipType.setText(R.string.settings_account_type_local)
                        credentials.text = "${account.username}@${account.localGroup}"
                    }

                    else -> {}
                }
            }
            // A new AccountSelectClickListener is built at each bind with the adapter, the
            // activity and this row's account, so a recycled row acts on the account it currently
            // shows.
            holder.rootView.setOnClickListener(AccountSelectClickListener(this, this@AccountsActivity, account))
            // The delete icon is hidden for the selected account, so only unselected accounts can
            // be deleted from this list.
            if (account.selected) holder.binding.deleteIcon.hide() else holder.binding.deleteIcon.show()
            holder.binding.deleteIcon.setOnClickListener { viewModel.deleteAccount(account) }
        }

        private inner class AccountViewHolder(val binding: ItemSelectionAccountBinding) :
            RecyclerView.ViewHolder(binding.root) {
            val rootView = binding.root
        }
    }
}
