package app.playback;

/**
 * Runs a state update on the player's handler unless the player has already failed.
 */
public final class PlayerAction implements Runnable {
    public final AudioPlayer player;
    public final StateUpdater updater;

    public PlayerAction(AudioPlayer player, StateUpdater updater) {
        this.player = player;
        this.updater = updater;
    }

    @Override
    public void run() {
        // After an error has been recorded, a pending ready update is dropped instead of reaching
        // the listener.
        if (player.error == null) {
            updater.run();
        }
    }
}
