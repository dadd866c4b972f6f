/*
 * Preview surface that passes only touch-down events, with its current size in pixels, to one
 * optional listener.
 */
package com.torranix.musically.android.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The camera preview surface. It draws nothing itself (the recorder owns the rendering) and hands
 * each touch-down with the view's size to its listener, for tap-to-focus.
 */
public class FilterGlSurfaceView extends GLSurfaceView {

    public interface TouchListener {
        void onTouch(MotionEvent event, int width, int height);
    }

    private TouchListener touchListener;

    public FilterGlSurfaceView(Context context) {
        super(context);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Later events of a gesture, and any touch while no listener is set, are not forwarded but
        // are still consumed below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouch(event, getWidth(), getHeight());
        }
        // Returning true claims the whole gesture, so parent views never receive these touches.
        return true;
    }
}
