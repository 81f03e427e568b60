/*
 * Subscribes the message list presenter to a feature's horizontal padding updates. Subscription
 * work runs on the presenter's IO scheduler and results are handled on its main scheduler by a
 * MessageListConsumer. The disposable is added to the presenter's disposables, so clearing them
 * ends this subscription.
 */
package app.chat

import di.RenraRexFeature

internal class InteractorSubscriber(private val presenter: MessageListViewModel) : (RenraRexFeature) -> Unit {

    override fun invoke(feature: RenraRexFeature) {
        presenter.disposables.add(
                feature
                        .getInteractor()
                        .observeHorizontalPadding()
                        .subscribeOn(presenter.schedulerProvider.ioScheduler())
                        .observeOn(presenter.schedulerProvider.mainScheduler())
                        .subscribe(MessageListConsumer(presenter, 2)))
    }
}
