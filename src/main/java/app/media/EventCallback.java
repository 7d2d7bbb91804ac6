package app.media;

/**
 * Receives a player event; the argument's type depends on the event.
 */
public interface EventCallback {
    /**
     * data's type varies by event; receivers check it before casting.
     */
    void onEvent(Object data);
}
