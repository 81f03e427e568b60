package profileschema

import app.connect.AppComponentHolder
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import download.CoreUtils
import io.reactivex.Observable
import settings.SettingsStore

class SchemaIdFetcher(schedulerProvider: SchedulerProvider) : SingleUseCase(schedulerProvider) {

    public override fun load(params: SingleUseCase.Params?): Observable<Int> {
        // Any failure falls back to -1, the same value passed to getString as the default.
        // Failures include a null holder or component, a failed cast, or a non-integer "pscm"
        // value.
        val schemaId: Int = try {
            val container = AppComponentHolder.instance!!
            val component = container.getComponent(SettingsStore::class.java)!!
            (component as SettingsStore).getString("pscm", "-1").toInt()
        } catch (e: Exception) {
            CoreUtils.logDebugLazy(SchemaIdErrorMessage)
            -1
        }
        return Observable.just(schemaId)
    }

}
