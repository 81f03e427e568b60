/*
 * Observes a project download for EmcIssueManager. The project value itself is ignored. Every
 * error is logged, and a NullPointerException also shows a toast. Completion starts the next step.
 */
package app.issue

import android.widget.Toast
import logging.Logger2
import com.norvivex.connectiongateway.retrofit.emc.dto.Project
import com.norvivex.flex.ptt100.R
import unnamed.SwitchDispatcher

class ProjectDownloadSubscriber(private val presenter: EmcIssueManager) : io.reactivex.observers.DisposableObserver<Project>() {
    override fun onError(e: Throwable) {
        if (e is NullPointerException) {
            Toast.makeText(presenter.context, presenter.context.getString(R.string.error_download_project), Toast.LENGTH_LONG).show()
        }
        Logger2.log(presenter.tag, "error downloadProject $e")
    }

    override fun onComplete() {
        // Query params are rebuilt first. The current call is then flat-mapped through
        // SwitchDispatcher and handled on the io scheduler, and the subscription goes into
        // presenter.disposables for the presenter to dispose.
        presenter.extraParams = presenter.buildQueryParams()
        presenter.disposables.add(
            presenter.getGateway().observeCurrentCall()
                .flatMap(SwitchDispatcher(presenter, 13) as io.reactivex.functions.Function<app.gateway2.AppComponent, io.reactivex.Observable<Boolean>>)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(InitCallbacks(presenter, 0), CreateIssueCallbacks(presenter, 1)))
    }

    override fun onNext(t: Project) {
    }
}
