// Stand-in for ExoPlayer's ExoPlaybackException (not served here): the reason a source could not be opened.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
