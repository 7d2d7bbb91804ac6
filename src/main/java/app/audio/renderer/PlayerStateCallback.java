/*
 * Handles the decoder's first-buffer event on the player context's looper by updating the context
 * state and the player's session flag.
 */
package app.audio.renderer;

import android.os.Handler;

import app.media.EventCallback;
import app.audio.media.MediaSample;
import app.playback.AudioPlayer;
import app.playback.PlayerAction;
import app.playback.StateUpdater;
import app.util.StateMapper;

public final class PlayerStateCallback implements EventCallback {
    public final PlayerContext context;

    public PlayerStateCallback(PlayerContext context) {
        this.context = context;
    }

    @Override
    public final void onEvent(Object obj) {
        MediaSample mediaSample = (MediaSample) obj;
        // Mapped 3 sets state 6, clears session.ready and posts a StateUpdater action to the
        // player's handler; mapped 4 does the same without the post; other values do nothing.
        int mapped = StateMapper.map(this.context.state);
        if (mapped != 3) {
            if (mapped == 4) {
                this.context.state = 6;
                this.context.player.session.ready = false;
            }
            return;
        }
        this.context.state = 6;
        AudioPlayer audioPlayer = this.context.player;
        audioPlayer.session.ready = false;
        StateUpdater playerActionArg = new StateUpdater(audioPlayer);
        Handler handler = audioPlayer.handler;
        handler.post(new PlayerAction(audioPlayer, playerActionArg));
    }
}
