// Stand-in for ExoPlayer's Timeline (not served here): named by the listener only.
package com.google.android.exoplayer2;

public class Timeline {
}
