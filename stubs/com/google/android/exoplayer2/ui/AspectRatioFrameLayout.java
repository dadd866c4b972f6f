// Stand-in for ExoPlayer's AspectRatioFrameLayout (not served here): only the resize mode the app passes
// to PlayerView.
package com.google.android.exoplayer2.ui;

public class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
}
