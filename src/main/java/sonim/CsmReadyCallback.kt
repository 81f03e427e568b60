package sonim

/**
 * The callback the service hands to the Sonim CSM client when it starts the knob. The client only
 * checks that it holds one: with it, a service refresh and a connection-state broadcast go on to
 * the key receiver's companion; without it they do nothing.
 */
object CsmReadyCallback
