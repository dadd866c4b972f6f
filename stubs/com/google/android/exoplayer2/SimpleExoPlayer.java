// Stand-in for ExoPlayer's SimpleExoPlayer (not served here): plays nothing; on prepare it reports
// STATE_BUFFERING, then checks its source on a background thread and reports STATE_READY or an
// ExoPlaybackException to its listeners.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private volatile boolean released;
    private boolean playWhenReady;
    private int state = Player.STATE_IDLE;

    public SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                           DefaultLoadControl loadControl, Object drmSessionManager) {
    }

    /** Report buffering, then check the source off the main thread. */
    public void prepare(final ExtractorMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        deliver(Player.STATE_BUFFERING, null);
        Thread t = new Thread(() -> {
            ExoPlaybackException error = null;
            try {
                mediaSource.dataSourceFactory.open(mediaSource.uri);
            } catch (Exception e) {
                error = new ExoPlaybackException(e);
            }
            // Only STATE_READY or an error follows here, while ExoPlayer also reports
            // onTimelineChanged and onTracksChanged and reaches STATE_ENDED when the media ends.
            deliver(error == null ? Player.STATE_READY : Player.STATE_IDLE, error);
        });
        t.setDaemon(true);
        t.start();
    }

    private void deliver(final int newState, final ExoPlaybackException error) {
        main.post(() -> {
            if (released) return;
            state = newState;
            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                if (error != null) listener.onPlayerError(error);
                else listener.onPlayerStateChanged(playWhenReady, newState);
            }
        });
    }

    /** Nothing is played, so there is nothing to repeat. */
    public void setRepeatMode(int repeatMode) {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Only stored for later reports, while ExoPlayer calls onPlayerStateChanged as soon as
        // this value changes.
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        released = true;
        main.removeCallbacksAndMessages(null);
        listeners.clear();
    }
}
