/*
 * Position listener whose marker and periodic callbacks both do nothing; the single static
 * instance is installed on each track that gets created.
 */
package app.audio.renderer;

import android.media.AudioTrack;

public final class PlaybackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    public PlaybackPositionListener() {
    }

    @Override
    public final void onMarkerReached(AudioTrack audioTrack) {
    }

    @Override
    public final void onPeriodicNotification(AudioTrack audioTrack) {
    }
}
