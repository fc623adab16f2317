package app.ads;

/**
 * Adds nothing to RequestListener; use it where a listener is required but no reaction is wanted.
 */
public class NoOpRequestListener implements RequestListener {
}
