// Stand-in for the camera-recorder library's camera-thread handler (a device, not served here):
// runs on the main Looper; records the focus point (message 3) and the torch state (messages 4, 5).
package com.videocapture.recorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CameraHandler extends Handler {
    public static final int MSG_FOCUS = 3;
    public static final int MSG_FLASH_TOGGLE = 4;
    public static final int MSG_FLASH_APPLY = 5;

    public int viewWidth;
    public int viewHeight;
    public float touchX;
    public float touchY;

    public float lastFocusX = -1f;
    public float lastFocusY = -1f;
    public boolean torchOn;
    public boolean torchApplied;

    public CameraHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FOCUS:
                if (viewWidth > 0 && viewHeight > 0) {
                    lastFocusX = touchX;
                    lastFocusY = touchY;
                }
                break;
            case MSG_FLASH_TOGGLE:
                torchOn = !torchOn;
                break;
            case MSG_FLASH_APPLY:
                torchApplied = torchOn;
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
