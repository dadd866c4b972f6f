// Stand-in for ExoPlayer's PlayerView (not served here): an empty frame that holds its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        // Only stored, while ExoPlayer's view also shows the player's video and controls.
        this.player = player;
    }

    /** It draws no video, so there is nothing to resize. */
    public void setResizeMode(int resizeMode) {
    }
}
