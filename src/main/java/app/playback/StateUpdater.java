package app.playback;

/**
 * Tells the player that one of its renderers has produced its first output.
 */
public final class StateUpdater implements Runnable {
    public final AudioPlayer player;

    public StateUpdater(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        // This makes no error check itself; PlayerAction does that check.
        player.listener.onRendererReady();
    }
}
