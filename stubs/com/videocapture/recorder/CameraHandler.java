// Stand-in for the camera-recorder library's camera-thread handler (a device, not served here): runs on the
// main Looper and carries the touched point for message 3 (focus); with no camera, messages 3, 4, 5 do nothing.
package com.videocapture.recorder;

import android.os.Handler;
import android.os.Looper;

public class CameraHandler extends Handler {
    public static final int MSG_MANUAL_FOCUS = 3;

    public int viewWidth;
    public int viewHeight;
    public float touchX;
    public float touchY;

    public CameraHandler(Looper looper) {
        super(looper);
    }
}
