// Stand-in for ExoPlayer's Player interface (not served here): the playback states and repeat mode in
// use, and the listener the app implements.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_ALL = 2;

    interface EventListener {
        void onPlayerError(ExoPlaybackException error);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPositionDiscontinuity(int reason);
        void onRepeatModeChanged(int repeatMode);
        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);
        void onLoadingChanged(boolean isLoading);
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
        void onSeekProcessed();
    }
}
