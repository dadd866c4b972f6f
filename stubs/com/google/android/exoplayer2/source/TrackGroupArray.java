// Stand-in for ExoPlayer's TrackGroupArray (not served here): named by the listener only.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
