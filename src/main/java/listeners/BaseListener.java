package listeners;

/**
 * Common type of the observers that ServiceFacade.registerObserver takes. It declares nothing:
 * the facade sorts each observer by the concrete listener interfaces it implements
 * (ConnectionListener, ChannelListener, UserListListener, ...).
 */
public interface BaseListener {
}
