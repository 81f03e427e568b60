package app.migration

import android.content.Context
import android.preference.PreferenceManager
import app.connect.AppComponentHolder
import app.connect.ClientRegistry
import app.connection3.ConnectionManager
import app.feature3.ActionItem
import app.feature3.FeatureView
import app.feature3.ItemSource
import app.migration2.MigrationInteractor
import app.migration2.SettingsDiffBuilder
import app.migration2.ShowMigrationDialogLog
import app.rx.SchedulerProvider
import app.users2.UserManager
import beacon.presenter.AccountSettings
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog
import dialog.DialogController
import download.EventBus
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Moves the current user's locally stored settings to the server once. On enabling it checks
 * whether this user still has old settings to migrate and, if so, shows SettingsMigrationDialog,
 * whose buttons either upload them (MigrationDialogClickHandler) or skip the migration
 * (MigrationConfirmHandler). Either way the migration is then marked complete for the user.
 */
class MigrationFeature : ItemSource, KoinComponent {

    private val settings: AccountSettings by inject()

    val schedulerProvider: SchedulerProvider by inject()

    /** Holds the check started on enabling and the upload started from the dialog. */
    val disposables = CompositeDisposable()

    lateinit var interactor: MigrationInteractor

    override fun initialize(context: Context) {
        val container = AppComponentHolder.instance!!
        val user = container.getComponent(UserManager::class.java)!!.getCurrentUser()
        interactor = MigrationInteractor(
            settings,
            SettingsDiffBuilder(PreferenceManager.getDefaultSharedPreferences(context)),
            user.userId,
            container.getComponent(ConnectionManager::class.java)!!
        )
        disposables.add(
            interactor.isMigrationNeeded()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ needed ->
                    if (needed) {
                        EventBus.log(ShowMigrationDialogLog)
                        container.getComponent(DialogController::class.java)
                            ?.showDialog(SettingsMigrationDialog::class.java)
                    }
                }, { error -> EventBus.log { "isMigrationNeeded: $error" } })
        )
    }

    override fun isAvailable(context: Context): Boolean = true

    override fun dispose2() {
        disposables.clear()
    }

    override fun getDefaultItem(): ActionItem? = null

    override fun getState2(): ClientRegistry? = null

    override fun <T> getTypedItems(target: T): List<FeatureView<T>>? = null

    override fun getItemsFor(obj: Any?): List<ActionItem>? = null

    override fun getChildren(): Collection<Event>? = null
}
