// Stand-in for the camera-recorder library's camera facing (not served here).
package com.videocapture.recorder;

public enum CameraFacing {
    BACK,
    FRONT
}
