// Stand-in for ExoPlayer's DefaultTrackSelector (not served here): the stand-in player selects no tracks.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
