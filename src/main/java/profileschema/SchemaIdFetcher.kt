/*
 * Reads the "pscm" setting and emits it once as an Int schema id, with -1 as the fallback.
 */
package profileschema

import app.connect.AppComponentHolder
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import download.EventBus
import io.reactivex.Observable
import settings.SettingsStore

class SchemaIdFetcher(schedulerProvider: SchedulerProvider) : SingleUseCase<SingleUseCase.NoParams, Int>(schedulerProvider) {

    public override fun buildUseCaseSingle(params: SingleUseCase.NoParams): Observable<Int> {
        // The read happens when the observable is built, not on subscribe. A missing holder or
        // component, a failed cast or a non-numeric value all log and yield -1.
        val schemaId: Int = try {
            val container = AppComponentHolder.instance!!
            val component = container.getComponent(SettingsStore::class.java)!!
            (component as SettingsStore).getString("pscm", "-1").toInt()
        } catch (e: Exception) {
            EventBus.logDebugLazy(SchemaIdErrorMessage)
            -1
        }
        return Observable.just(schemaId)
    }

}
