// Stand-in for ExoPlayer's DefaultLoadControl (not served here): the stand-in player buffers nothing.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
