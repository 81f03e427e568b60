/*
 * Runs settings migration when the dialog's migrate action is clicked. It collects the fields
 * whose old value differs from the type default, builds a diff, sends it through SwitchingCallback
 * on the IO scheduler, marks migration finished once that completes and reports the result on the
 * main thread. The subscription lives in the feature's disposables.
 */
package app.migration2

import android.widget.Toast
import download.EventBus
import app.migration2.MigrateClickLog
import app.migration.MigrationFeature
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

class MigrationDialogClickHandler(private val dialog: SettingsMigrationDialog) : (MigrationFeature) -> Unit {
    override fun invoke(it: MigrationFeature) {
        val context = dialog.requireContext()
        EventBus.log(MigrateClickLog)

        val compositeDisposable = it.disposables
        val interactor = it.interactor

        EventBus.log(GetConfigDiffLog)
        // A BOOLEAN field whose old value is false equals its default and is dropped; a true value
        // is kept.
        compositeDisposable += Observable.fromIterable(MigrationFieldDiff.MIGRATION_FIELDS)
                .filter { field -> field.type.defaultValue != interactor.settingsProvider.getOldValue(field.oldName) }
                .toList()
                .map { fields -> interactor.diffBuilder.buildDiff(fields) }
                .subscribeOn(interactor.schedulers.ioScheduler())
                .observeOn(interactor.schedulers.ioScheduler())
                .flatMapCompletable(app.call.flow.SwitchingCallback(interactor, 18) as io.reactivex.functions.Function<Map<String, String>, io.reactivex.CompletableSource>)
                .doOnComplete { interactor.finishMigration() }
                .observeOn(it.schedulerProvider.mainScheduler())
                .subscribe(
                        { EventBus.log(MigrationCompleteLog) },
                        { error -> Toast.makeText(context, error.message, Toast.LENGTH_LONG).show() }
                )
    }
}
