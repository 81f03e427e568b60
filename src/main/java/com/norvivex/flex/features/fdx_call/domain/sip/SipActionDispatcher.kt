package com.norvivex.flex.features.fdx_call.domain.sip

import app.call.model.NotificationEntity
import app.calls2.EmergencyCallPresenter
import download.EventBus
import io.reactivex.functions.Consumer

/**
 * Passes each call notification of the repository to the presenter's current call controller, as
 * FdxCallManager does for its own controller. kind names the subscription (16: notifications).
 */
internal class SipActionDispatcher(
    private val presenter: EmergencyCallPresenter,
    private val kind: Int
) : Consumer<NotificationEntity> {

    override fun accept(entity: NotificationEntity) {
        EventBus.debug { "HANDLER notificationObservable kind=$kind type=${entity.type} userId=${entity.userId}" }
        presenter.interactor.handleCallStateChange(entity)
    }
}
