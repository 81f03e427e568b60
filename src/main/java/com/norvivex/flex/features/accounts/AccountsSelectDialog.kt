/*
 * Shows the accounts held by AccountSettings and lets a row tap select one through
 * selectAccount(account, false). OK, Cancel and the back key all call post, which asks the
 * DialogController to remove this dialog by its class, so each of them closes it the same way. The
 * account list is read once in onViewCreated and handed to an adapter that mirrors the activity's
 * list without delete. The binding exists between onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.accounts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.AppConfig2
import com.norvivex.flex.dto.Account
import com.norvivex.flex.legacy.databinding.DialogSelectAccountBinding
import com.norvivex.flex.legacy.databinding.ItemSelectionAccountCompatBinding
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import connect.appComponent
import app.connection3.ConnectionManager
import dialog.DialogController
import io.reactivex.disposables.CompositeDisposable
import extensions.hide
import kotlin.properties.Delegates
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ptt3.MediaKeyFragment
import beacon.presenter.AccountSettings

class AccountsSelectDialog : MediaKeyFragment(), KoinComponent {

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated relies on it having been
     * set.
     */
    private var binding: DialogSelectAccountBinding? = null

    val eventBus by lazy { appComponent(ConnectionManager::class.java) }

    private val adapter by lazy { AccountsDialogAdapter() }

    val accountsRepository by inject<AccountSettings>()

    val appService by inject<AppConfig2>()

    val disposables = CompositeDisposable()

    /**
     * Back closes the dialog and returns true so the key is consumed; other keys go to the
     * handling in MediaKeyFragment.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> { post(); true }
            else -> super.handleMediaKey(keyCode, event)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DialogSelectAccountBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView has already run and stored it.
        val binding = binding!!
        binding.apply {
            btnOk.setOnClickListener { post() }
            btnCancel.setOnClickListener { post() }
            // recycler view
            recyclerViewAccounts.layoutManager = LinearLayoutManager(requireActivity())
            recyclerViewAccounts.adapter = adapter
        }
        // Nothing in this fragment reassigns adapter.accounts after this, so the rows come from
        // the list read here.
        val accounts = accountsRepository.accounts
        adapter.accounts = accounts
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class AccountsDialogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The observer fires on every assignment and redraws all rows.
         */
        var accounts: List<Account> by Delegates.observable(emptyList()) { _, _, _ ->
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = accounts.size

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = ItemSelectionAccountCompatBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AccountDialogViewHolder(binding)
        }

        /**
         * Same row content as the activity's list, but the radio is display-only and the delete
         * icon is always hidden, so no account can be deleted from this dialog.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as AccountDialogViewHolder
            val account = accounts[position]
            holder.binding.apply {
                radio.isChecked = account.selected
                radio.isClickable = false
                radio.isFocusable = false
                alias.text = account.alias
                when (account.type) {
                    Account.AccountType.SERVER -> {
                        type.setText(R.string.settings_account_type_server)
                        credentials.text = "${account.username}@${account.server}:${account.port}"
                    }

                    Account.AccountType.LOCAL -> {
                        type.setText(R.string.settings_account_type_local)
                        credentials.text = "${account.username}@${account.localGroup}"
                    }

                    else -> {}
                }
            }
            // The listener is replaced at each bind, so a recycled row selects the account it
            // currently shows.
            holder.rootView.setOnClickListener { accountsRepository.selectAccount(account, false) }
            holder.binding.deleteIcon.hide()
        }

        private inner class AccountDialogViewHolder(
            val binding: ItemSelectionAccountCompatBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            val rootView = binding.root
        }
    }

    companion object {
        /**
         * Fully qualified class name of NorvivexService, computed when the companion object is
         * initialised.
         */
        val LOGOUT_TARGET = NorvivexService::class.java.name

        /**
         * Kept in the companion so the key handler and both buttons can close the dialog without
         * holding an instance; the dialog is named by its class, not by instance.
         */
        fun post() {
            appComponent(DialogController::class.java).removeDialog(AccountsSelectDialog::class.java)
        }
    }
}
