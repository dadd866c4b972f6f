// Stand-in for ExoPlayer's PlaybackParameters (not served here): named by the listener only.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
