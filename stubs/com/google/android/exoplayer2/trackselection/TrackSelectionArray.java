// Stand-in for ExoPlayer's TrackSelectionArray (not served here): named by the listener only.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
