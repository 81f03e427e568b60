package com.norvivex.flex.features.accounts

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.connection3.ConnectionInfo
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import host.RealFilter
import host.mainScreen
import host.settle
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.app.main.FlexApplication
import com.norvivex.flex.dto.Account
import host.StartedApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The drawer header switches between two stored accounts; the accounts screen adds a server account from its form, selects it, and switches back to the first by its row; a local account needs a group in range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class AccountsActivityTest {
    @get:Rule val started = StartedApp()

    @Test
    fun addAccountThenSwitchBack() {
        val settings = PreferenceStore(started.app)
        settings.server = "first.example"
        settings.port = 6000
        settings.setUsername("alice")
        val screen = Robolectric.buildActivity(AccountsActivity::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val form = screen.binding!!

        form.btnAdd.performClick()
        form.chipAccountTypeServer.performClick()
        form.editTextAlias.setText("Second")
        form.editTextServer.setText(" second.example ")
        form.editTextPort.setText("7000")
        form.editTextUsername.setText("bob")
        form.editTextPassword.setText("bob-pass")
        form.btnOk.performClick()
        looper.idle()

        assertEquals(listOf("first.example", "second.example"), settings.accounts.map { it.server })
        assertEquals(Account.AccountType.SERVER, settings.accounts[1].type)
        assertEquals("second.example", settings.server)
        assertEquals("bob", settings.userName)

        form.recyclerViewAccounts.measure(0, 0)
        form.recyclerViewAccounts.layout(0, 0, 1000, 2000)
        form.recyclerViewAccounts.getChildAt(0).performClick()
        assertEquals("first.example", settings.server)
        assertEquals("alice", settings.userName)
    }

    @Test
    fun localAccountNeedsAGroupInRange() {
        val settings = PreferenceStore(started.app)
        val form = Robolectric.buildActivity(AccountsActivity::class.java).setup().get().binding!!
        val before = settings.accounts.size
        form.btnAdd.performClick()
        form.chipAccountTypeLocal.performClick()
        form.editTextAlias.setText("Site")
        form.editTextUsername.setText("carol")
        form.editTextLocalGroup.setText("1000")
        form.btnOk.performClick()
        assertEquals("group 1000 is below the multicast range", before, settings.accounts.size)

        form.editTextLocalGroup.setText("2000")
        form.btnOk.performClick()
        assertEquals(before + 1, settings.accounts.size)
        val local = settings.accounts.last()
        assertEquals(Account.AccountType.LOCAL, local.type)
        assertEquals(2000, local.localGroup)
        assertEquals("2000", settings.group)
    }

    @Test
    fun theDrawerHeaderSwitchesToAnotherStoredAccount() {
        assertEquals(ConnectionInfo.ConnectionState.Synchronised, started.logIn())
        val settings = PreferenceStore(started.app)
        settings.addAccount(Account(true, "Alice", "127.0.0.1", settings.port, "alice"))
        settings.addAccount(Account(false, "Bob", "127.0.0.1", settings.port, "bob"))
        val main = started.mainScreen().get()
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("com.norvivex.flex.app.OPEN_MAIN_MENU"))
        main.settle()
        main.requireViewById<View>(R.id.ivAccountSwitchButton).performClick()
        val dialog = Robolectric.buildActivity(FlexDialogActivity::class.java, shadowOf(started.app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.supportFragmentManager.findFragmentByTag(AccountsSelectDialog::class.java.simpleName)!!
            .requireView().requireViewById<RecyclerView>(R.id.recyclerViewAccounts)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        rows.single { it.requireViewById<TextView>(R.id.textViewAlias).text == "Bob" }.performClick()
        assertEquals("bob", settings.userName)
        assertEquals(listOf("Bob"), settings.accounts.filter { it.selected }.map { it.alias })
    }
}
