package app.playback;

/**
 * Listener that AudioOutput keeps for the users whose frames it plays. The output builds one that
 * overrides nothing and only checks it for null, so the type declares no members.
 */
public interface ProfileProxyListener {
}
